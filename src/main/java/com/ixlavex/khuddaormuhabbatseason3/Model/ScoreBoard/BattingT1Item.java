/*
 * Holds one batsman's scorecard line: runs, balls, dismissal text, name, sixes, fours and strike
 * rate, all kept as strings.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model.ScoreBoard;

/**
 * Holds one batting row of a scorecard.
 */
public class BattingT1Item {
    private String r, b, howOut, playerName, jsonMember6s, jsonMember4s, sr;

    /**
     * The constructor takes sixes before fours, matching the field order jsonMember6s then
     * jsonMember4s. A caller that passes fours first swaps the two counts without any error.
     */
    public BattingT1Item(String r, String b, String how_out, String player_name, String sixes, String fours, String s_r) {
        this.r = r;
        this.b = b;
        this.howOut = how_out;
        this.playerName = player_name;
        this.jsonMember6s = sixes;
        this.jsonMember4s = fours;
        this.sr = s_r;
    }

    public String getR() {
        return r;
    }

    public String getB() {
        return b;
    }

    public String getHowOut() {
        return howOut;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getJsonMember6s() {
        return jsonMember6s;
    }

    public String getJsonMember4s() {
        return jsonMember4s;
    }

    public String getSr() {
        return sr;
    }
}
