/*
 * Holds one live-score commentary entry as three strings, score, ovb and text, each set once in
 * the constructor and read back through its own getter.
 */
package com.ixlavex.khuddaormuhabbatseason3.Model.LiveScore;

/**
 * Holds one commentary line of the live score.
 */
public class LiveScoreCommentaries {
    private String score, ovb, text;

    public LiveScoreCommentaries(String score, String ovb, String text) {
        this.score = score;
        this.ovb = ovb;
        this.text = text;
    }

    public String getScore() {
        return score;
    }

    public String getOvb() {
        return ovb;
    }

    public String getText() {
        return text;
    }
}
