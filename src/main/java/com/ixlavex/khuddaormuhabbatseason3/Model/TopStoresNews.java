/*
 * Holds one top story of the home feed as eight strings set by the constructor: serial number,
 * mIntro, link, image, title, intr, date and show. MoreNews reuses this class unchanged.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model;

/**
 * Holds one top story of the home news feed as eight strings.
 */
public class TopStoresNews {
    private String sl_no, mIntro, link, image, title, intr, date, show;

    public TopStoresNews(String sl_no, String mIntro, String link, String image, String title, String intr, String date, String show) {
        this.sl_no = sl_no;
        this.mIntro = mIntro;
        this.link = link;
        this.image = image;
        this.title = title;
        this.intr = intr;
        this.date = date;
        this.show = show;
    }

    /**
     * The home tab test expects this link to become the newsUrl extra when a top story is tapped.
     */
    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getIntr() {
        return intr;
    }

    public String getDate() {
        return date;
    }
}
