/*
 * Holds one bowler line of the live score: name, overs, maidens, runs, wickets and economy, each a
 * string set once and read through a getter.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model.LiveScore;

/**
 * Holds one bowler row of the live score.
 */
public class LiveScoreBowlering {
    private String bowlerName, o, m, r_bowler, w, econ;

    /**
     * The runs argument r is stored as r_bowler and read back through getR_bowler; the other
     * arguments map to fields of the same name.
     */
    public LiveScoreBowlering(String bowlerName, String o, String m, String r, String w, String econ) {
        this.bowlerName = bowlerName;
        this.o = o;
        this.m = m;
        this.r_bowler = r;
        this.w = w;
        this.econ = econ;
    }

    public String getBowlerName() {
        return bowlerName;
    }

    public String getO() {
        return o;
    }

    public String getM() {
        return m;
    }

    public String getR_bowler() {
        return r_bowler;
    }

    public String getW() {
        return w;
    }

    public String getEcon() {
        return econ;
    }
}
