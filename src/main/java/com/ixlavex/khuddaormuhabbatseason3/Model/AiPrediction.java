/*
 * Holds the text fields of one AI prediction entry for two teams, set all at once by the
 * constructor and read or replaced one at a time through getters and setters. Nothing here parses
 * or checks the values.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model;

public class AiPrediction {

    /**
     * Package-private fields, so classes in this package can read and write them directly,
     * bypassing the accessors.
     */
    String m_date,m_time,matchType,t1Name,t1Image,t2Name,t2Image,ai_pdt1,prediction,readMore;

    /**
     * All ten parameters are Strings, so passing two of them in the wrong order compiles without
     * error and only shows up as wrong text on screen; the order is date, time, type, then team 1
     * name and image, team 2 name and image, ai_pdt1, prediction, readMore.
     */
    public AiPrediction(String m_date, String m_time, String matchType, String t1Name, String t1Image, String t2Name, String t2Image, String ai_pdt1, String prediction, String readMore) {
        this.m_date = m_date;
        this.m_time = m_time;
        this.matchType = matchType;
        this.t1Name = t1Name;
        this.t1Image = t1Image;
        this.t2Name = t2Name;
        this.t2Image = t2Image;
        this.ai_pdt1 = ai_pdt1;
        this.prediction = prediction;
        this.readMore = readMore;
    }

    public String getM_date() {
        return m_date;
    }

    public void setM_date(String m_date) {
        this.m_date = m_date;
    }

    public String getM_time() {
        return m_time;
    }

    public void setM_time(String m_time) {
        this.m_time = m_time;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getT1Name() {
        return t1Name;
    }

    public void setT1Name(String t1Name) {
        this.t1Name = t1Name;
    }

    public String getT1Image() {
        return t1Image;
    }

    public void setT1Image(String t1Image) {
        this.t1Image = t1Image;
    }

    public String getT2Name() {
        return t2Name;
    }

    public void setT2Name(String t2Name) {
        this.t2Name = t2Name;
    }

    public String getT2Image() {
        return t2Image;
    }

    public void setT2Image(String t2Image) {
        this.t2Image = t2Image;
    }

    public String getAi_pdt1() {
        return ai_pdt1;
    }

    public void setAi_pdt1(String ai_pdt1) {
        this.ai_pdt1 = ai_pdt1;
    }

    public String getPrediction() {
        return prediction;
    }

    public void setPrediction(String prediction) {
        this.prediction = prediction;
    }

    public String getReadMore() {
        return readMore;
    }

    public void setReadMore(String readMore) {
        this.readMore = readMore;
    }
}
