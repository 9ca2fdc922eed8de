/*
 * Holds one news feed entry: title, description, image, guid and publication date, set once
 * through the constructor and exposed only through getters.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model;

/**
 * Holds one news feed entry as five strings.
 */
public class NewsItem {
    private String title, description, image, guid, pubdate;

    /**
     * All five values are plain strings, pubdate included, so no date parsing or validation
     * happens here.
     */
    public NewsItem(String title, String description, String image, String guid, String pubdate) {
        this.title = title;
        this.description = description;
        this.image = image;
        this.guid = guid;
        this.pubdate = pubdate;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getGuid() {
        return guid;
    }

    public String getPubdate() {
        return pubdate;
    }
}
