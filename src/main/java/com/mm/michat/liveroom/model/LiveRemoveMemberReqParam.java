package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * A request for one page of a live room's muted or removed members and, parsed back from the
 * answer, the page's members.
 */
public class LiveRemoveMemberReqParam {
    public int pagenum;
    public List<LiveNoSpeakAndRemoveInfo> alldataList;
}
