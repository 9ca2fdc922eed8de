/*
 * Describes one entry of the live match list: an id, the match title, each team's name and image,
 * and a cover image, all strings fixed at construction.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model.LiveTv;

/**
 * Holds one live match of the stream list as seven strings.
 */
public class Stream {
    private String id, match_title, team_one_name, team_one_image, team_two_name, team_two_image, cover_image;

    /**
     * Arguments are stored by position in the order id, title, team one name and image, team two
     * name and image, then cover. Two strings swapped by a caller compile without complaint.
     */
    public Stream(String id, String match_title, String team_one_name, String team_one_image, String team_two_name, String team_two_image, String cover_image) {
        this.id = id;
        this.match_title = match_title;
        this.team_one_name = team_one_name;
        this.team_one_image = team_one_image;
        this.team_two_name = team_two_name;
        this.team_two_image = team_two_image;
        this.cover_image = cover_image;
    }

    public String getId() {
        return id;
    }

    public String getMatch_title() {
        return match_title;
    }

    public String getTeam_one_name() {
        return team_one_name;
    }

    public String getTeam_one_image() {
        return team_one_image;
    }

    public String getTeam_two_name() {
        return team_two_name;
    }

    public String getTeam_two_image() {
        return team_two_image;
    }

    public String getCover_image() {
        return cover_image;
    }
}
