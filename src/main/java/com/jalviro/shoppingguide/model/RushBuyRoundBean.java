package com.jalviro.shoppingguide.model;

import java.io.Serializable;

/**
 * A rush-buy round: its id, its start time as shown (round_show, such as "10:00") and its status:
 * 0 ended, 1 on now, 2 upcoming.
 */
public class RushBuyRoundBean implements Serializable {
    /**
     * Gson fills these from the API's JSON; field names must match its keys.
     */
    private String id;
    private String round_show;
    private int status;

    public String getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }
}
