package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * A request for one page of a live room's audience and, parsed back from the answer, the page's
 * members; with the rank rows and hour rank rewards of the room's rank pages.
 */
public class LiveOnlineMemberEntityReqParam {
    public int pagenum;
    public List<LiveOnlineMemberEntity> alldataList;

    /** One row of a room's rank page, and its place in the list. */
    public static class RankGuardBean {
        public int position;
        public String userid;
        public String nickname;
        public String headpho;
        public String num;
    }

    /** The rewards of the hour rank. */
    public static class HourRankReward {

        /** One mount given as a reward; is_checked 1 when chosen. */
        public static class MountsBean {
            private String name;
            private String logo_url;
            private int is_checked;

            public String getName() {
                return name;
            }

            public String getLogo_url() {
                return logo_url;
            }

            public int getIs_checked() {
                return is_checked;
            }
        }
    }
}
