/*
 * Holds one team ranking row as four strings: rank, team name, rating and points.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model;

/**
 * Holds one team's ranking row. The team rank is the entry's id.
 */
public class TeamRanking {
    private String teamRank, teamName, rating, points;

    /**
     * id becomes teamRank and name becomes teamName. Rating and points are separate strings of the
     * same type, so keep them in this argument order.
     */
    public TeamRanking(String id, String name, String rating, String point) {
        this.teamRank = id;
        this.teamName = name;
        this.rating = rating;
        this.points = point;
    }

    public String getTeamRank() {
        return teamRank;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getRating() {
        return rating;
    }

    public String getPoints() {
        return points;
    }
}
