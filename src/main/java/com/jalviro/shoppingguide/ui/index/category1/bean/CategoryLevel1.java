package com.jalviro.shoppingguide.ui.index.category1.bean;

/**
 * A level-1 category: a tab of the category tab.
 */
public class CategoryLevel1 {
    private String c_id;
    private String title;

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    /**
     * The text of this category's tab in CategoryLevel1TabAdapter.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
