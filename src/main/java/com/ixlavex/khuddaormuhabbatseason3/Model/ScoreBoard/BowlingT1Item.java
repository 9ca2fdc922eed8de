/*
 * Holds one bowler's scorecard line as strings: runs, economy, name, wickets, maidens and overs.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model.ScoreBoard;

/**
 * Holds one bowling row of a scorecard.
 */
public class BowlingT1Item {
    private String r, econ, playerName, w, m, o;

    /**
     * Arguments arrive runs first and overs last, and each goes to the field of the same position:
     * r_b to r, and so on through over to o. A caller passing overs first swaps values without any
     * error.
     */
    public BowlingT1Item(String r_b, String econ_b, String player_name, String wikets_b, String maidens, String over) {
        this.r = r_b;
        this.econ = econ_b;
        this.playerName = player_name;
        this.w = wikets_b;
        this.m = maidens;
        this.o = over;
    }

    public String getR() {
        return r;
    }

    public String getEcon() {
        return econ;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getW() {
        return w;
    }

    public String getM() {
        return m;
    }

    public String getO() {
        return o;
    }
}
