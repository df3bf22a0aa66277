package com.mm.michat.chat.bean;

import java.util.List;

/** The extra functions of the chat's more panel. */
public class ChatMenuBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One function: its icon, name, kind and link. */
    public static class DataBean {
        private String img;
        private String name;
        private String type;
        private String url;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
