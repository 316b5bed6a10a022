/*
 * Holds the version answer parsed by Gson: one Version for old and one for pro. Each Version gives
 * a version code, a name, a url and notification text. With no setters, the values come only from
 * parsing.
 */
package com.jalviro.shoppingguide.model.response;

/**
 * The latest versions of the app (old) and of its pro edition.
 */
public class ResponseVersion {
    private Version old;
    private Version pro;

    public Version getOld() {
        return old;
    }

    public Version getPro() {
        return pro;
    }

    /**
     * Static so Gson can build it without an instance of the outer class.
     */
    public static class Version {
        /**
         * An int code, which can be compared with the app's own version code.
         */
        private int version_code;
        private String version_name;
        private String url;
        private String notification;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getUrl() {
            return url;
        }

        public String getNotification() {
            return notification;
        }
    }
}
