package com.mm.michat.personal.entity;

/**
 * One user in the follow, fans and friends lists, as the server lists it (Gson binds the JSON keys
 * to these fields). sex "1" is a man, "2" a lady; status "1" means followed.
 */
public class AllListInfo {
    public String userid;
    public String nickname;
    public String smallheadpho;
    public String pretty_mask_url;
    public String sex;
    public String age;
    public String verify;
    public String verify_name;
    public String verify_color;
    public String memotext;
    public String status;
    public String womanhide;
    public String friendhide;
    public String friendly;
    public String friendtitle;
    public String nexttitle;
}
