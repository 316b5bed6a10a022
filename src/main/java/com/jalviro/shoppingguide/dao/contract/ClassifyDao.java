/*
 * Reads, adds and clears the cached home categories, with where and orderBy as SQL clauses.
 */
package com.jalviro.shoppingguide.dao.contract;

import com.jalviro.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * The cached home categories.
 */
public interface ClassifyDao {

    List<Today_Classify> query(String where, String orderBy);

    void insert(Today_Classify classify);

    void deleteAll();
}
