package com.jalviro.shoppingguide.ui.index.category1.widget.verticaltablayout;

/**
 * What a TabDataSource hands the vertical tab layout: a tab, and a group of tabs.
 */
public class TabElements {

    /**
     * Tab and TabGroup each carry only a title; CategoryLevel1TabAdapter makes one Tab per level-1
     * category.
     */
    public static class Tab {
        private final String title;

        public Tab(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class TabGroup {
        private final String title;

        public TabGroup(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
