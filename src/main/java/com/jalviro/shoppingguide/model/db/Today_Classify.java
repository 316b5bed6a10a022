package com.jalviro.shoppingguide.model.db;

/**
 * A goods category: a page of the home tab, cached in the table today_classify.
 */
public class Today_Classify {
    /**
     * An int both in the API answer and in the cid column.
     */
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
