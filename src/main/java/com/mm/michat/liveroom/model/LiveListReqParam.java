package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * A request for one page of a live list and, parsed back from the answer, the page's rooms;
 * is_empty 1 when there are none to show.
 */
public class LiveListReqParam {
    public int pagenum;
    public List<LiveListInfo> alldataList;
    public int is_empty;
}
