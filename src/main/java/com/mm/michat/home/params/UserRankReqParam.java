package com.mm.michat.home.params;

import com.mm.michat.home.entity.SelfRankBean;
import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.personal.model.RankModel;

import java.util.List;

/**
 * A request for one page of a rank (by data and time type) and, parsed back from the answer, the
 * page's users and the user's own place.
 */
public class UserRankReqParam {
    public String datatype;
    public String timetype;
    public int pagenum;
    public List<RankModel> rankModelList;
    public List<LoveRankModel> loveRankModelList;
    public SelfRankBean self_data;
}
