package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * A request for one page of a live room's contribution rank (by data and time type) and, parsed
 * back from the answer, the page with the user's own place and the totals.
 */
public class DevoteTopMemberInfoReqParam {
    private String anchor;
    private String room_id;
    private String datatype;
    private String timetype;
    public int pagenum;
    public List<DevoteTopMemberInfo> alldataList;
    public DevoteTopMemberInfo my_ranking;
    public int total_num;
    public String total;
    public String sum_money;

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
}
