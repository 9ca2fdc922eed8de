/*
 * Holds one upcoming match as twelve Strings: status, day, venue, subtitle, series name, two time
 * values, a start value, and each team's image and name. The constructor sets them all, and each
 * field has a plain getter and setter with no checks.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model;

public class Upcoming {
    /**
     * Package-private fields, so classes in this package can change them without the setters;
     * time, localTime and startat are separate texts with no link kept between them.
     */
    String status, day, vanue, subtitle, series_name, time, localTime, startat, image1, teamName1,image2,teamName2;

    /**
     * The team values come image first, then name, for team 1 and then team 2, unlike the
     * name-first order used elsewhere in this package; because all arguments are Strings, a
     * swapped pair compiles without error.
     */
    public Upcoming(String status, String day, String vanue, String subtitle, String series_name, String time, String localTime, String startat, String image1, String teamName1, String image2, String teamName2) {
        this.status = status;
        this.day = day;
        this.vanue = vanue;
        this.subtitle = subtitle;
        this.series_name = series_name;
        this.time = time;
        this.localTime = localTime;
        this.startat = startat;
        this.image1 = image1;
        this.teamName1 = teamName1;
        this.image2 = image2;
        this.teamName2 = teamName2;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getVanue() {
        return vanue;
    }

    public void setVanue(String vanue) {
        this.vanue = vanue;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public String getStartat() {
        return startat;
    }

    public void setStartat(String startat) {
        this.startat = startat;
    }

    /**
     * Each image and name pair below belongs to one team, so updating a team means calling both
     * setters of its pair.
     */
    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getTeamName1() {
        return teamName1;
    }

    public void setTeamName1(String teamName1) {
        this.teamName1 = teamName1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getTeamName2() {
        return teamName2;
    }

    public void setTeamName2(String teamName2) {
        this.teamName2 = teamName2;
    }
}
