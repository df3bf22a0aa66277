package com.mm.michat.zego.model;

import java.util.List;

/**
 * An anchor's guards as the server answers them: those in the room and the others, and the user's
 * own guard (myguard 0 when none, validity in seconds).
 */
public class LiveGuardDetailEntity {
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

    /** The guards in the room, the others, and the user's own. */
    public static class DataBean {
        private List<OnlineBean> online;
        private List<OfflineBean> offline;
        private MyDataBean mydata;

        public List<OnlineBean> getOnline() {
            return online;
        }

        public List<OfflineBean> getOffline() {
            return offline;
        }

        public MyDataBean getMydata() {
            return mydata;
        }

        /** A guard in the room. */
        public static class OnlineBean {
            private String user_id;
            private String name;
            private String headpho;
            private String validity;
            private String product_id;

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getHeadpho() {
                return headpho;
            }

            public String getValidity() {
                return validity;
            }

            public String getProduct_id() {
                return product_id;
            }
        }

        /** A guard not in the room. */
        public static class OfflineBean extends OnlineBean {
        }


        /** The user's own guard of this anchor. */
        public static class MyDataBean {
            private int myguard;
            private String validity;

            public int getMyguard() {
                return myguard;
            }

            public String getValidity() {
                return validity;
            }
        }
    }
}
