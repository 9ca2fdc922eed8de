package com.ixlavex.khuddaormuhabbatseason3.Model;

/**
 * Holds one home slider cover: title, description and image URL.
 */
public class HeaderCover {
    private String title, description, image;

    public HeaderCover(String title, String description, String image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
