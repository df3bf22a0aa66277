package com.mm.michat.home.ui.fragment;

import com.mm.michat.R;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.personal.model.NearlistBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment2;

/**
 * The home tab: the recommended users' list, with the search filters that list reads from here
 * (labels, age, area, identity, membership and height; empty means no filter).
 */
public class MainFragment extends BaseFragment2 {

    public List<SearchLabelBean> searchLabels = new ArrayList<>();
    public String age = "";
    public String area = "";
    public String wArea = "";
    public String authType = "";
    public String vipType = "";
    public String bodyHeight = "";
    /**
     * The order the filtered list is sorted in, as the server names it; empty for its default.
     */
    public String sortType = "";

    /**
     * The list tab the shown users come from, as the server names it.
     */
    public String tabType = "recomm";

    @Override
    public int getContentView() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView() {
        if (getChildFragmentManager().findFragmentById(R.id.main_content) == null) {
            NearlistBean tab = new NearlistBean();
            tab.key = tabType;
            tab.type = "line";
            getChildFragmentManager().beginTransaction()
                    .add(R.id.main_content, RecommendFragment.newInstance(tab))
                    .commitNow();
        }
    }
}
