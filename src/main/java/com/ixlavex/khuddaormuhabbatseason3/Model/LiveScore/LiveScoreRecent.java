package com.ixlavex.khuddaormuhabbatseason3.Model.LiveScore;

/**
 * Holds one recent-ball entry of the live score.
 */
public class LiveScoreRecent {
    private String rcnt;

    public LiveScoreRecent(String rcnt) {
        this.rcnt = rcnt;
    }

    public String getRcnt() {
        return rcnt;
    }
}
