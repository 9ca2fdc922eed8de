package com.ixlavex.khuddaormuhabbatseason3.Model.Ptb;

/**
 * Holds one series entry of the point table list.
 */
public class Point {
    private String id, link, title;

    public Point(String id, String link, String title) {
        this.id = id;
        this.link = link;
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
