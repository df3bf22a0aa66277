package com.mm.michat.home.params;

import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.personal.entity.TopicListBean;
import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

/**
 * A request for one page of trends (of a kind, or of a topic) and, parsed back from the answer, the
 * page's trends with the topics, the topic's own info, the unread count and a dialog to show.
 */
public class UserTrendsReqParam {
    public String type;
    public String theme_id;
    public int pagenum;
    public int auto;
    public int needBanner;
    public List<TrendsModel> dataList;
    public List<TopicListBean.DataDTO> theme_list;
    public TopicListBean.DataDTO theme_info;
    public int trends_unread_num;
    public CommonHintBean sendTrendsDialog;
}
