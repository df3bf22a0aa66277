/*
 * Holds the data of one live-room bullet as plain fields with getters and setters; the nested
 * TextBean carries all of it, and the outer class adds nothing of its own.
 */
package com.mm.michat.zego.bean;

/** The bullets of a live room. */
public class BullectChatBean {

    /**
     * One bullet: its kind, title, colours and images, the gift it tells of, and how long it shows,
     * comes in and goes out (seconds).
     */
    public static class TextBean {
        /**
         * The kind is kept as text, and nothing in this class checks its value.
         */
        private String type;
        private String title;
        private String bg_color;
        /**
         * bg_color through gift_num have only getters here, so no method in this class sets them.
         */
        private String img;
        private String icon_img;
        private String gift_img;
        private String gift_num;
        /**
         * show_time, in_time and out_time are strings, so a reader must parse them into numbers
         * and handle null or non-numeric text.
         */
        private String show_time;
        private String in_time;
        private String out_time;
        /**
         * msg_time is the one numeric field; as an int it reads 0 until set, and a caller cannot
         * tell that from an explicit zero.
         */
        private int msg_time;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBg_color() {
            return bg_color;
        }

        public String getImg() {
            return img;
        }

        public String getIcon_img() {
            return icon_img;
        }

        public String getGift_img() {
            return gift_img;
        }

        public String getGift_num() {
            return gift_num;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getIn_time() {
            return in_time;
        }

        public void setIn_time(String in_time) {
            this.in_time = in_time;
        }

        public String getOut_time() {
            return out_time;
        }

        public void setOut_time(String out_time) {
            this.out_time = out_time;
        }

        public int getMsg_time() {
            return msg_time;
        }

        public void setMsg_time(int msg_time) {
            this.msg_time = msg_time;
        }
    }
}
