/*
 * One object carries a rank query out and its answer back. The four request fields (anchor,
 * room_id, datatype, timetype) have setters and no getters, so they can only be written from
 * outside. The answer fields (data, my_ranking, total_num, sum_money) have getters and no setters,
 * so they can only be read. page_num is the one field with both, so a caller can step the same
 * object to the next page by setting it again.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * A request for one page of a live room's rank (by data and time type) and, parsed back from the
 * answer, the page with the user's or anchor's own place and the totals.
 */
public class LiveRankReqParam {
    private String anchor;
    private String room_id;
    private String datatype;
    private String timetype;
    /**
     * A new object starts at 0 here until setPage_num is called.
     */
    private int page_num;
    /**
     * Null until the answer fills it, so getData can return null and callers check before
     * iterating.
     */
    private List<DataBean> data;
    private MyRankingBean my_ranking;
    /**
     * total_num is an int, while sum_money below is text; the two are not the same kind of total.
     */
    private int total_num;
    private String sum_money;

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public void setTimetype(String timetype) {
        this.timetype = timetype;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public List<DataBean> getData() {
        return data;
    }

    public MyRankingBean getMy_ranking() {
        return my_ranking;
    }

    public int getTotal_num() {
        return total_num;
    }

    public String getSum_money() {
        return sum_money;
    }

    /** One user or anchor of the rank, with their contribution (num) or points (jifen). */
    public static class DataBean {
        private String userid;
        private String nickname;
        private String usernum;
        private String headpho;
        private String sex;
        private String age;
        private String pretty_mask_url;
        private List<String> pretty_list;
        private String num;
        /**
         * A row carries num for a contribution rank or jifen for a points rank. Nothing here marks
         * which one is present, so a reader must handle the other being null.
         */
        private String jifen;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsernum() {
            return usernum;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getPretty_mask_url() {
            return pretty_mask_url;
        }

        public List<String> getPretty_list() {
            return pretty_list;
        }

        public String getNum() {
            return num;
        }

        public String getJifen() {
            return jifen;
        }
    }

    /** The user's or anchor's own place, and how far it is from the next place. */
    public static class MyRankingBean {
        private String nickname;
        private String headpho;
        private String sex;
        private String pretty_mask_url;
        /**
         * An int here, with a default of 0 when absent, unlike the String ranking in
         * DevoteTopMemberInfo.
         */
        private int ranking;
        private String num;
        /**
         * promote_num goes with num, and promote_jifen goes with jifen. Each is the gap to the
         * next place, kept as text.
         */
        private String promote_num;
        private String jifen;
        private String promote_jifen;

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getSex() {
            return sex;
        }

        public String getPretty_mask_url() {
            return pretty_mask_url;
        }

        public int getRanking() {
            return ranking;
        }

        public String getNum() {
            return num;
        }

        public String getPromote_num() {
            return promote_num;
        }

        public String getJifen() {
            return jifen;
        }

        public String getPromote_jifen() {
            return promote_jifen;
        }
    }
}
