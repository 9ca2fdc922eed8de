package com.ixlavex.khuddaormuhabbatseason3.Model;

/**
 * Holds one player's ranking row. The rank position is the entry's id and the points are its rating.
 */
public class PlayerRanking {
    private String name, img, country, points, rankPosition, playerDetails;

    public PlayerRanking(String name, String img, String country, String rating, String id, String link) {
        this.name = name;
        this.img = img;
        this.country = country;
        this.points = rating;
        this.rankPosition = id;
        this.playerDetails = link;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getCountry() {
        return country;
    }

    public String getPoints() {
        return points;
    }

    public String getRankPosition() {
        return rankPosition;
    }

    public String getPlayerDetails() {
        return playerDetails;
    }
}
