package com.ixlavex.khuddaormuhabbatseason3.Model.Ptb;

/**
 * Holds one group of a point table and the URL its details are loaded from.
 */
public class GroupList {
    private String id, name, url;

    public GroupList(String id, String name, String mUrl) {
        this.id = id;
        this.name = name;
        this.url = mUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
