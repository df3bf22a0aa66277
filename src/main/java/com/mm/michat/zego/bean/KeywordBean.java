package com.mm.michat.zego.bean;

import java.util.List;

/** The word lists that a chat message is checked against before it is sent. */
public class KeywordBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The allowed, special, link, measure, platform, black, adult and bad words, and the digit and
     * letter characters.
     */
    public static class DataBean {
        private List<String> white;
        private List<String> special;
        private List<String> link;
        private List<String> measureword;
        private List<String> platform;
        private List<String> black;
        private List<String> av;
        private List<String> bad;
        private String num;
        private String eng;

        public List<String> getWhite() {
            return white;
        }

        public List<String> getSpecial() {
            return special;
        }

        public List<String> getLink() {
            return link;
        }

        public List<String> getMeasureword() {
            return measureword;
        }

        public List<String> getPlatform() {
            return platform;
        }

        public List<String> getBlack() {
            return black;
        }

        public List<String> getAv() {
            return av;
        }

        public List<String> getBad() {
            return bad;
        }

        public String getNum() {
            return num;
        }

        public String getEng() {
            return eng;
        }
    }
}
