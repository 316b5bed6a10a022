package com.jalviro.shoppingguide.dao.contract;

import java.util.List;

/**
 * The search history.
 */
public interface SearchHistoryDao {

    /**
     * Saves keyword as the newest entry; a keyword already saved moves to the front.
     */
    void insert(String keyword);

    /**
     * The keywords, newest first.
     */
    List<String> queryAll();

    /**
     * Removes every keyword; queryAll then returns an empty list.
     */
    void deleteAll();
}
