package com.ixlavex.khuddaormuhabbatseason3.Model;

/**
 * Holds one paragraph of a news article.
 */
public class HomeDetailsNews {
    private String desc;

    public HomeDetailsNews(String details) {
        this.desc = details;
    }

    public String getDesc() {
        return desc;
    }
}
