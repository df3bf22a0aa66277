/*
 * Models a user's fans medals as nested plain objects. The outer object wraps one DataBean, which
 * carries the medal list and the page-wide values. Each WatchmanBean is one medal whose worn flag
 * and progress can be changed in place. Every other field has only a getter.
 */
package com.mm.michat.zego.model;

import java.util.List;

/** The user's fans medals as the server answers them. */
public class MineMedalEntity {
    /**
     * No constructor or setter here assigns it, so it is null on an object made with new, and
     * callers should check it before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The medals, the worn one's name, the help links and whether the user is live (is_live not 0).
     */
    public static class DataBean {
        private List<WatchmanBean> watchman;
        private String medal_name;
        private String auth_wear_medal;
        private String medal_describe_url;
        private String medal_level_list_url;
        /**
         * An int, so it is 0 when never assigned, which reads as not live.
         */
        private int is_live;

        public List<WatchmanBean> getWatchman() {
            return watchman;
        }

        public String getMedal_name() {
            return medal_name;
        }

        public String getAuth_wear_medal() {
            return auth_wear_medal;
        }

        public String getMedal_describe_url() {
            return medal_describe_url;
        }

        public String getMedal_level_list_url() {
            return medal_level_list_url;
        }

        public int getIs_live() {
            return is_live;
        }

        /** One fans medal of the user; wear_medal "1" when worn. */
        public static class WatchmanBean {
            private String watchmanid;
            private String medal_name;
            /**
             * A String, so worn means the text "1" rather than a number. The setter lets a caller
             * move the worn mark between medals without a new answer.
             */
            private String wear_medal;
            /**
             * Has a setter but no getter, so within this class it can be changed but not read
             * back.
             */
            private int progress_time;

            public String getWatchmanid() {
                return watchmanid;
            }

            public String getMedal_name() {
                return medal_name;
            }

            public String getWear_medal() {
                return wear_medal;
            }

            public void setWear_medal(String wear_medal) {
                this.wear_medal = wear_medal;
            }

            public void setProgress_time(int progress_time) {
                this.progress_time = progress_time;
            }
        }
    }
}
