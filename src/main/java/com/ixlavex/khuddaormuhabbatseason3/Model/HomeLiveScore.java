/*
 * Holds one match summary for a live score list: series, match id, timing, status, venue, note,
 * and for each team its name, image, score and overs. All values are Strings set together by the
 * constructor, and each has a plain getter and setter.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model;

public class HomeLiveScore {
    /**
     * Scores, overs, the timestamp and the start time are all kept as text; nothing here parses
     * them, so an empty or non-numeric value is stored as it is.
     */
    String series,matchId,timestamp,startAt,status,vanue,note,t1Name,t1Img,t1score,t1over,t2Name,t2Img,t2score,t2over;

    /**
     * Fifteen String parameters in a fixed order: series, matchId, timestamp, startAt, status,
     * vanue, note, then team 1 name, image, score, overs, then the same four for team 2. The
     * compiler cannot catch a swap between them, so a call must follow this order exactly.
     */
    public HomeLiveScore(String series, String matchId, String timestamp, String startAt, String status, String vanue, String note, String t1Name, String t1Img, String t1score, String t1over, String t2Name, String t2Img, String t2score, String t2over) {
        this.series = series;
        this.matchId = matchId;
        this.timestamp = timestamp;
        this.startAt = startAt;
        this.status = status;
        this.vanue = vanue;
        this.note = note;
        this.t1Name = t1Name;
        this.t1Img = t1Img;
        this.t1score = t1score;
        this.t1over = t1over;
        this.t2Name = t2Name;
        this.t2Img = t2Img;
        this.t2score = t2score;
        this.t2over = t2over;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVanue() {
        return vanue;
    }

    public void setVanue(String vanue) {
        this.vanue = vanue;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The team 1 accessors and the team 2 accessors below form matching groups of four, so changes
     * to one side usually need the same change on the other.
     */
    public String getT1Name() {
        return t1Name;
    }

    public void setT1Name(String t1Name) {
        this.t1Name = t1Name;
    }

    public String getT1Img() {
        return t1Img;
    }

    public void setT1Img(String t1Img) {
        this.t1Img = t1Img;
    }

    public String getT1score() {
        return t1score;
    }

    public void setT1score(String t1score) {
        this.t1score = t1score;
    }

    public String getT1over() {
        return t1over;
    }

    public void setT1over(String t1over) {
        this.t1over = t1over;
    }

    public String getT2Name() {
        return t2Name;
    }

    public void setT2Name(String t2Name) {
        this.t2Name = t2Name;
    }

    public String getT2Img() {
        return t2Img;
    }

    public void setT2Img(String t2Img) {
        this.t2Img = t2Img;
    }

    public String getT2score() {
        return t2score;
    }

    public void setT2score(String t2score) {
        this.t2score = t2score;
    }

    public String getT2over() {
        return t2over;
    }

    public void setT2over(String t2over) {
        this.t2over = t2over;
    }
}
