package com.mm.michat.home.ui.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;


import com.mm.michat.R;
import com.mm.michat.home.entity.PopNotificationEntity;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.home.params.UserlistReqParam;
import com.mm.michat.personal.model.NearlistBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.AllListApi;
import unnamed.BaseFragment2;
import unnamed.HttpCallback;
import unnamed.MainRefreshEvent;
import unnamed.NotificationCenter;

/**
 * The home tab: the recommended users' list, with the search filters that list reads from here
 * (labels, age, area, identity, membership and height; empty means no filter), and the users
 * online.
 */
public class MainFragment extends BaseFragment2 {

    /** The kind of popup that carries the filter's labels, as RecommendFragment queues it. */
    public static final int SEARCH_DIALOG = 13;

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
            showTab("recomm");
        }
        rootLayout.findViewById(R.id.tv_tab_recomm).setOnClickListener(v -> showTab("recomm"));
        rootLayout.findViewById(R.id.tv_tab_online).setOnClickListener(v -> showTab("online"));
        rootLayout.findViewById(R.id.tv_filter).setOnClickListener(v -> showFilter());
    }

    /** Shows the recommended list ("recomm") or the users online ("online"); each page is made once and kept. */
    public void showTab(String key) {
        tabType = key;
        showChild(R.id.main_content, key, () -> {
            NearlistBean tab = new NearlistBean();
            tab.key = key;
            if ("online".equals(key)) {
                tab.adheight = "0";
                tab.mainadurl = "about:blank";
                return OnlineFragment.newInstance(tab);
            }
            tab.type = "line";
            return RecommendFragment.newInstance(tab);
        });
        ((TextView) rootLayout.findViewById(R.id.tv_tab_recomm)).setTextColor(Color.parseColor("online".equals(key) ? "#999999" : "#333333"));
        ((TextView) rootLayout.findViewById(R.id.tv_tab_online)).setTextColor(Color.parseColor("online".equals(key) ? "#333333" : "#999999"));
    }

    /**
     * The filter: the labels that the recommended list's answer sent, any of them picked; picking
     * sets the filter fields and refreshes the list, clearing drops every filter.
     */
    public void showFilter() {
        PopNotificationEntity entity = NotificationCenter.getInstance().find(SEARCH_DIALOG);
        if (entity != null && entity.getSearchList() != null && !entity.getSearchList().isEmpty()) {
            showFilter(entity.getSearchList());
            return;
        }
        // Not queued yet (the list queues them with a further page): the list's answer carries them.
        UserlistReqParam param = new UserlistReqParam();
        param.tab = "recomm";
        new AllListApi().getUserList(param, new HttpCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam answer) {
                if (answer.searchDialog == null || answer.searchDialog.isEmpty() || getContext() == null) {
                    onFail(-1, "筛选条件还没有加载");
                    return;
                }
                showFilter(answer.searchDialog);
            }

            @Override
            public void onFail(int code, String message) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showFilter(List<SearchLabelBean> labels) {
        String[] names = new String[labels.size()];
        boolean[] checked = new boolean[labels.size()];
        for (int i = 0; i < labels.size(); i++) {
            names[i] = labels.get(i).name;
            for (SearchLabelBean picked : searchLabels) {
                checked[i] |= picked.key.equals(labels.get(i).key) && picked.value.equals(labels.get(i).value);
            }
        }
        new AlertDialog.Builder(getContext())
                .setTitle("筛选")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (dialog, which) -> {
                    List<SearchLabelBean> picked = new ArrayList<>();
                    for (int i = 0; i < labels.size(); i++) {
                        if (checked[i]) {
                            picked.add(labels.get(i));
                        }
                    }
                    applyFilter(picked);
                })
                .setNegativeButton("清除", (dialog, which) -> applyFilter(new ArrayList<>()))
                .show();
    }

    /** Sets the filter fields from the picked labels (of two with one key, the later wins) and refreshes. */
    public void applyFilter(List<SearchLabelBean> picked) {
        age = area = wArea = authType = vipType = bodyHeight = sortType = "";
        for (SearchLabelBean label : picked) {
            switch (label.key) {
                case "age": age = label.value; break;
                case "area": area = label.value; break;
                case "authtype": authType = label.value; break;
                case "viptype": vipType = label.value; break;
                case "bodyHeight": bodyHeight = label.value; break;
                case "sort": sortType = label.value; break;
                default: break;
            }
        }
        searchLabels = new ArrayList<>(picked);
        if (!"recomm".equals(tabType)) {
            showTab("recomm");
        }
        EventBus.getDefault().post(new MainRefreshEvent());
    }
}
