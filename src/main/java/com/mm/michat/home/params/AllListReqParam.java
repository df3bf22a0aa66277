package com.mm.michat.home.params;

import com.mm.michat.personal.entity.AllListInfo;

import java.util.List;

/**
 * A request for one page of a user list (type "all", "follow", "follower", ...) and, parsed back
 * from the answer, the page's users.
 */
public class AllListReqParam {
    public String type;
    public int pagenum = 0;
    public List<AllListInfo> alldataList;
}
