package com.mm.michat.home.params;

import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.home.entity.UserlistInfo;

import java.util.List;

/**
 * A request for one page of a home user list (tab "recomm", "follow", ...) with the user's place
 * and search filters, and, parsed back from the answer, the page's users and search dialog.
 */
public class UserlistReqParam {
    public String tab;
    public String pagenum = "0";
    public long lasttime;
    public int auto;
    public String latitude;
    public String longitude;
    public String province;
    public String city;
    public String district;
    public String street;
    public String adFlexible;
    public String age;
    public String area;
    public String w_area;
    public String authtype;
    public String viptype;
    public String bodyHeight;
    public List<UserlistInfo> dataList;
    public List<SearchLabelBean> searchDialog;
}
