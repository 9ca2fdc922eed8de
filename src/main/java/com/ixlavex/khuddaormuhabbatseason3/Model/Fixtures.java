/*
 * Holds one scheduled match as text: its id, title, both teams' names and images, cover image,
 * tournament id and name, match type, date-time and description. The constructor sets every field,
 * and each field has a plain getter and setter.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model;

public class Fixtures {
    /**
     * Package-private String fields; dates and ids are kept as text and nothing here converts or
     * checks them.
     */
    String id,match_title,team_one_name,team_one_image,team_two_name,team_two_image,cover_image,tournament_id,match_type,match_date_time,description,tournament_name;

    /**
     * The parameter order differs from the field order: cover_image comes sixth and team_two_image
     * seventh. Assignments go by name, so a call passing (id, title, "A", "a.png", "B",
     * "cover.png", "b.png", ...) stores "b.png" as team two's image and "cover.png" as the cover;
     * swapping those two arguments compiles without error and swaps the images.
     */
    public Fixtures(String id, String match_title, String team_one_name, String team_one_image, String team_two_name, String cover_image, String team_two_image, String tournament_id, String match_type, String match_date_time, String description, String tournament_name) {
        this.id = id;
        this.match_title = match_title;
        this.team_one_name = team_one_name;
        this.team_one_image = team_one_image;
        this.team_two_name = team_two_name;
        this.team_two_image = team_two_image;
        this.cover_image = cover_image;
        this.tournament_id = tournament_id;
        this.match_type = match_type;
        this.match_date_time = match_date_time;
        this.description = description;
        this.tournament_name = tournament_name;
    }

    /**
     * The accessors below map one to one onto the fields, with no defaults or checks, so a null
     * passed to the constructor or a setter comes back unchanged.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMatch_title() {
        return match_title;
    }

    public void setMatch_title(String match_title) {
        this.match_title = match_title;
    }

    public String getTeam_one_name() {
        return team_one_name;
    }

    public void setTeam_one_name(String team_one_name) {
        this.team_one_name = team_one_name;
    }

    public String getTeam_one_image() {
        return team_one_image;
    }

    public void setTeam_one_image(String team_one_image) {
        this.team_one_image = team_one_image;
    }

    public String getTeam_two_name() {
        return team_two_name;
    }

    public void setTeam_two_name(String team_two_name) {
        this.team_two_name = team_two_name;
    }

    public String getTeam_two_image() {
        return team_two_image;
    }

    public void setTeam_two_image(String team_two_image) {
        this.team_two_image = team_two_image;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(String tournament_id) {
        this.tournament_id = tournament_id;
    }

    public String getMatch_type() {
        return match_type;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type;
    }

    public String getMatch_date_time() {
        return match_date_time;
    }

    public void setMatch_date_time(String match_date_time) {
        this.match_date_time = match_date_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTournament_name() {
        return tournament_name;
    }

    public void setTournament_name(String tournament_name) {
        this.tournament_name = tournament_name;
    }
}
