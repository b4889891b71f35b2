/*
 * Gson-filled answer from the sign-in calls. The session keeps it in preferences, saved and read
 * back whole under this class's name. Utils.isLogin takes the token from the first Datum in data.
 */
package com.bravevik.modal.login;

import java.util.List;

/**
 * The server's answer to the sign-in calls (and to Logout and DeleteLead, which carry only
 * statusCode and message): data holds one entry with the session token and the user.
 */
public class UserLoginBean {
    private int statusCode;
    private String message;
    /**
     * Callers read only entry 0, so they expect at least one entry whenever a session is saved.
     */
    private List<Datum> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String token;
        private User user;

        public String getToken() {
            return token;
        }

        public User getUser() {
            return user;
        }
    }

    public static class User {
        private int id;
        private String username;
        /**
         * The field name is the JSON key itself, because Gson maps by field name when there is no
         * annotation.
         */
        private String fb_profile_pic;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getFb_profile_pic() {
            return fb_profile_pic;
        }
    }
}
