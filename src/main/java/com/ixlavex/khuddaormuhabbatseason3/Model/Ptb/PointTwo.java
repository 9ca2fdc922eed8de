/*
 * Holds one team's row of a point table: serial number, team name, matches, won, lost, tied,
 * no-result, points and nnr, each kept as a string.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model.Ptb;

/**
 * Holds one team row of a point table. rexId is the row's serial number.
 */
public class PointTwo {
    private String rexId, teamName, mat, won, lost, tied, nr, pts, nnr;

    /**
     * Numbers stay text, so comparing pts or nnr as strings would put "10" before "9". Parse them
     * first before ranking teams.
     */
    public PointTwo(String rexId, String teamName, String mat, String won, String lost, String tied, String nr, String pts, String nnr) {
        this.rexId = rexId;
        this.teamName = teamName;
        this.mat = mat;
        this.won = won;
        this.lost = lost;
        this.tied = tied;
        this.nr = nr;
        this.pts = pts;
        this.nnr = nnr;
    }

    public String getRexId() {
        return rexId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getMat() {
        return mat;
    }

    public String getWon() {
        return won;
    }

    public String getLost() {
        return lost;
    }

    public String getNr() {
        return nr;
    }

    public String getPts() {
        return pts;
    }

    public String getNnr() {
        return nnr;
    }
}
