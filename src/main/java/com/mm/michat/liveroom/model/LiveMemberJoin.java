package com.mm.michat.liveroom.model;

/** A live room's join message, with the chat history the member sees. */
public class LiveMemberJoin {

    /** One earlier chat message: who wrote it (level, guard) and what. */
    public static class HistoryMessageBean {
        private String userid;
        private String nickname;
        private String username;
        private String headurl;
        private String level;
        private String is_guard;
        private String message;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadurl() {
            return headurl;
        }

        public String getLevel() {
            return level;
        }

        public String getIs_guard() {
            return is_guard;
        }

        public String getMessage() {
            return message;
        }
    }
}
