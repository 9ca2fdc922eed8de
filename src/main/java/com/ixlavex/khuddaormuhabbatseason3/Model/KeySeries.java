/*
 * Holds one series entry of four Strings (id, series, desc, mlink), set together by the
 * constructor and exposed by plain getters and setters.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model;

public class KeySeries {
    String id,series,desc,mlink;

    /**
     * The arguments are stored as given, with no null or format checks.
     */
    public KeySeries(String id, String series, String desc, String mlink) {
        this.id = id;
        this.series = series;
        this.desc = desc;
        this.mlink = mlink;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMlink() {
        return mlink;
    }

    public void setMlink(String mlink) {
        this.mlink = mlink;
    }
}
