/*
 * Holds one row of nine strings, team through point, each stored exactly as passed with no
 * parsing, so numbers such as played or point stay text.
 */
package com.jaltavik.mwanamsimbazi_lite;

public class Standing {
    public String team = "";
    public String played = "";
    public String won = "";
    public String lost = "";
    public String draw = "";
    public String gf = "";
    public String ga = "";
    public String gd = "";
    public String point = "";

    /**
     * Nothing checks the values: null or non-numeric strings are kept and returned unchanged by
     * the getters.
     */
    public Standing(String team, String played, String won, String lost, String draw, String gf, String ga, String gd, String point) {
        this.team = team;
        this.played = played;
        this.won = won;
        this.lost = lost;
        this.draw = draw;
        this.gf = gf;
        this.ga = ga;
        this.gd = gd;
        this.point = point;
    }

    public String getTeam() {
        return team;
    }

    public String getPlayed() {
        return played;
    }

    public String getWon() {
        return won;
    }

    public String getLost() {
        return lost;
    }

    public String getDraw() {
        return draw;
    }

    public String getGF() {
        return gf;
    }

    public String getGA() {
        return ga;
    }

    public String getGD() {
        return gd;
    }

    public String getPoint() {
        return point;
    }
}
