package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * One page of a two-person live room's users as the server answers it, with its message, the free
 * video text, how often tips show and the auto refresh time.
 */
public class LiveTakeTwoUserListJson {
    private String msg;
    private String video10sFreeText;
    private int showTipsNum;
    private int autotime;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public String getVideo10sFreeText() {
        return video10sFreeText;
    }

    public int getShowTipsNum() {
        return showTipsNum;
    }

    public int getAutotime() {
        return autotime;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One user of the page: who, their price and voice memo, their room and stream, and their tips.
     */
    public static class DataBean {
        private String userid;
        private String nickname;
        private String headpho;
        private String age;
        private String price;
        private String memosound;
        private String room_id;
        private String push_url;
        private int showtips;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getAge() {
            return age;
        }

        public String getPrice() {
            return price;
        }

        public String getMemosound() {
            return memosound;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getPush_url() {
            return push_url;
        }

        public int getShowtips() {
            return showtips;
        }
    }
}
