package com.ixlavex.khuddaormuhabbatseason3.Model;

/**
 * Holds one "more" news item of the home news feed: the same eight strings as a top story.
 */
public class MoreNews extends TopStoresNews {

    public MoreNews(String sl_no, String mIntro, String link, String image, String title, String intr, String date, String show) {
        super(sl_no, mIntro, link, image, title, intr, date, show);
    }
}
