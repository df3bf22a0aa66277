package com.mm.michat.zego.model;

import java.util.List;

/** A red envelope's detail as the server answers it: the sender, and who got how much. */
public class EnvelopesDetailEntity {
    private int errno;
    private String content;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    /** The sender and the list of those who got a share. */
    public static class DataBean {
        private UserinfoBean userinfo;
        private List<HongbaolistBean> hongbaolist;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public List<HongbaolistBean> getHongbaolist() {
            return hongbaolist;
        }

        /** The sender of the envelope, and the amount. */
        public static class UserinfoBean {
            private String nickname;
            private String midleheadpho;
            private String price;

            public String getNickname() {
                return nickname;
            }

            public String getMidleheadpho() {
                return midleheadpho;
            }

            public String getPrice() {
                return price;
            }
        }

        /** One share of the envelope: who got it, and how much. */
        public static class HongbaolistBean {
            private String nickname;
            private String smallheadpho;
            private String price;

            public String getNickname() {
                return nickname;
            }

            public String getSmallheadpho() {
                return smallheadpho;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
