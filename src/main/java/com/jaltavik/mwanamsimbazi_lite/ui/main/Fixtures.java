/*
 * Holds one match row from the fixtures feed as ten strings. FixturesFragment fills the
 * constructor from the same-named keys of each JSON object, and an adapter reads the values back
 * through the getters; scores and status stay text, so nothing here parses or checks them.
 */
package com.jaltavik.mwanamsimbazi_lite.ui.main;

public class Fixtures {
    /**
     * Each field starts as an empty string, but the constructor overwrites all ten with its
     * arguments, so a null argument leaves that field null rather than empty.
     */
    public String id = "";
    public String matchday_date = "";
    public String home_icon = "";
    public String away_icon = "";
    public String home_team = "";
    public String away_team = "";
    public String home_score = "";
    public String away_score = "";
    public String match_status = "";
    public String match_hint = "";


    /**
     * The argument order must match the call sites in FixturesFragment, since every parameter is a
     * String and a swapped pair would still compile.
     */
    public Fixtures(String id, String matchday_date, String home_icon, String away_icon, String home_team, String away_team, String home_score, String away_score, String match_status, String match_hint) {
        this.id = id;
        this.matchday_date = matchday_date;
        this.home_icon = home_icon;
        this.away_icon = away_icon;
        this.home_team = home_team;
        this.away_team = away_team;
        this.home_score = home_score;
        this.away_score = away_score;
        this.match_status = match_status;
        this.match_hint = match_hint;
    }

    public String getId() {
        return id;
    }

    public String getMatchday_date() {
        return matchday_date;
    }

    public String getHome_icon() {
        return home_icon;
    }

    public String getAway_icon() {
        return away_icon;
    }

    public String getHome_team() {
        return home_team;
    }

    public String getAway_team() {
        return away_team;
    }

    public String getHome_score() {
        return home_score;
    }

    public String getAway_score() {
        return away_score;
    }

    public String getMatch_status() {
        return match_status;
    }

    public String getMatch_hint() {
        return match_hint;
    }

}
