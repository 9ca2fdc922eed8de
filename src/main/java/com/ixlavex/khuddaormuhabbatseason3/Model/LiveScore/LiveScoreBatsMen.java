/*
 * Holds one batsman line of the live score: name, runs, balls, fours, sixes and strike rate, all
 * kept as strings and exposed only through getters.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model.LiveScore;

/**
 * Holds one batsman row of the live score.
 */
public class LiveScoreBatsMen {
    private String batsmen, r_batsmen, b, fours, sixs, sr;

    /**
     * Parameter r is stored as r_batsmen, four as fours and six as sixs; the getters use the
     * stored names.
     */
    public LiveScoreBatsMen(String batsmen, String r, String b, String four, String six, String sr) {
        this.batsmen = batsmen;
        this.r_batsmen = r;
        this.b = b;
        this.fours = four;
        this.sixs = six;
        this.sr = sr;
    }

    public String getBatsmen() {
        return batsmen;
    }

    public String getR_batsmen() {
        return r_batsmen;
    }

    public String getB() {
        return b;
    }

    public String getFours() {
        return fours;
    }

    public String getSixs() {
        return sixs;
    }

    public String getSr() {
        return sr;
    }
}
