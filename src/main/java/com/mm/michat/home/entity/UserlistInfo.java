package com.mm.michat.home.entity;

import com.mm.michat.liveroom.model.LiveListInfo;

/**
 * One user in a home list. It shares the list with ads, so it is an AdBaseBean whose itemtype
 * tells the row's kind. sex "2" is a lady.
 */
public class UserlistInfo extends AdBaseBean {
    public String userid;
    public String nickname;
    public String sex;
    public String age;
    public String memotext;
    public String headpho;
    public String midleheadpho;
    public String cover_url;
    public int isClicked;
    public LiveListInfo living_info;

    public boolean isLady() {
        return "2".equals(sex);
    }
}
