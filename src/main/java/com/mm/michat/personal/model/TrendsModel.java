package com.mm.michat.personal.model;

import com.mm.michat.common.entity.ShareInfo;

import java.util.List;

/**
 * One trend (a post with text, pictures or a video) as the trend lists show it, with its author,
 * like and comment counts and the state of the greeting button. isvideo is "0" for pictures and
 * "1" for a video; picturesJson and shareJson keep pictures and share as JSON for the cache.
 */
public class TrendsModel {
    public String trendid;
    public String content;
    public String userid;
    public String nickname;
    public String smallheadpho;
    public String gender;
    public String isvideo;
    public List<PhotoModel> pictures;
    public ShareInfo share;
    public String picturesJson;
    public String shareJson;
    public String evaluationok;
    public String comments;
    public String is_up;
    public String is_read;
    public String isfollow;
    public String islock;
    public String isshow;
    public String go_to_live;
    public int hellowStyle;
    public int hellowMode;
    public String hellowTxtmsg;
    public String beforeStr;
    public String afterStr;
    public int isClicked;

    /** The row kind that the server names for its list (a topic's: 3 text, 4 video); 0 when it names none. */
    public int itemtype;

    /** The list row kind: the server's, else 2 for a video trend, 1 for a picture trend. */
    public int getItemType() {
        return itemtype != 0 ? itemtype : "1".equals(isvideo) ? 2 : 1;
    }
}
