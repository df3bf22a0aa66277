/*
 * Wraps a list of levels under data. The outer class holds only that list, and each DataBean keeps
 * its values as strings, with getters only.
 */
package com.mm.michat.zego.model;

import java.util.List;

/** The user levels explained, as the server answers them. */
public class LevelExplainEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One level: what it takes and what it brings. */
    public static class DataBean {
        /**
         * level and credithigher are text, so parse them before comparing levels or thresholds.
         */
        private String level;
        private String credithigher;
        private String friends_num;
        private String describe;
        /**
         * img and img_new are two separate images, and nothing in this class chooses between them.
         */
        private String img;
        private String img_new;

        public String getLevel() {
            return level;
        }

        public String getCredithigher() {
            return credithigher;
        }

        public String getFriends_num() {
            return friends_num;
        }

        public String getDescribe() {
            return describe;
        }

        public String getImg() {
            return img;
        }

        public String getImg_new() {
            return img_new;
        }
    }
}
