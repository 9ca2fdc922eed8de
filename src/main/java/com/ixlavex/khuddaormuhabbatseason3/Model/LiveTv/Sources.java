/*
 * Carries one stream option of a match: its title, type, URL, key, user agent and request headers.
 * The headers are kept unparsed, as the JSONArray passed in, and the remaining values are strings.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model.LiveTv;

import org.json.JSONArray;

/**
 * Holds one stream source of a match. The resulation field holds the resolution icon URL.
 */
public class Sources {
    private String id, match_id, stream_title, stream_type, resulation, stream_url, stream_key, user_agent;
    private JSONArray headersArray;

    /**
     * Arguments are stored by position, and streamIconUrl lands in resulation. Passing two strings
     * in the wrong order compiles without complaint but swaps the values.
     */
    public Sources(String id, String match_id, String stream_title, String stream_type, String streamIconUrl, String stream_url, String stream_key, JSONArray headers, String user_agent) {
        this.id = id;
        this.match_id = match_id;
        this.stream_title = stream_title;
        this.stream_type = stream_type;
        this.resulation = streamIconUrl;
        this.stream_url = stream_url;
        this.stream_key = stream_key;
        this.headersArray = headers;
        this.user_agent = user_agent;
    }

    public String getStream_title() {
        return stream_title;
    }

    public String getStream_type() {
        return stream_type;
    }

    public String getResulation() {
        return resulation;
    }

    public String getStream_url() {
        return stream_url;
    }

    public String getStream_key() {
        return stream_key;
    }

    /**
     * Returns the same array reference the constructor received, so a change made through it is
     * seen by every holder of that array.
     */
    public JSONArray getHeadersArray() {
        return headersArray;
    }

    public String getUser_agent() {
        return user_agent;
    }
}
