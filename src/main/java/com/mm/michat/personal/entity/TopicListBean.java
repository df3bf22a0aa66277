package com.mm.michat.personal.entity;

import java.util.List;

/** The trend topics as the server answers them. */
public class TopicListBean {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    /** One topic: its id, name, picture, description and the tip shown to those who join. */
    public static class DataDTO {
        private String theme_id;
        private String name;
        private String image;
        private String describe;
        private String tip_msg;

        public String getTheme_id() {
            return theme_id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getDescribe() {
            return describe;
        }

        public String getTip_msg() {
            return tip_msg;
        }
    }
}
