package com.mitera.lvzhou.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mm.michat.R;
import com.mm.michat.personal.model.NearlistBean;

import unnamed.BaseFragment2;

/**
 * The friends page: the recommended users, the users nearby (by location) and the follows, one
 * tab each; its pages ask it which tab is shown.
 */
public class FriendFragment extends BaseFragment2 {

    /** Tab keys with their titles, in bar order. */
    private static final String[][] TABS = {{"recomm", "推荐"}, {"nearlist", "附近"}, {"follow", "关注"}};

    private String currentTab = "recomm";

    @Override
    public int getContentView() {
        return R.layout.fragment_friend_tabs;
    }

    @Override
    public void initView() {
        LinearLayout bar = rootLayout.findViewById(R.id.ll_tabs);
        for (String[] tab : TABS) {
            TextView title = new TextView(getContext());
            title.setText(tab[1]);
            title.setTag(tab[0]);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(16);
            title.setOnClickListener(v -> showTab((String) v.getTag()));
            bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        showTab(currentTab);
    }

    /** The key of the shown tab: "recomm", "nearlist" or "follow". */
    public String getCurrentTab() {
        return currentTab;
    }

    /** The follow tab's page. */
    protected Fragment followPage() {
        return LvzhouFollowFragment.newInstance("follow");
    }

    /** The page of the recommended or the nearby users. */
    protected Fragment listPage(NearlistBean tab) {
        return FriendSecondFragment.newInstance(tab);
    }

    /** Shows a tab's page, made once and kept. */
    public void showTab(String key) {
        currentTab = key;
        showChild(R.id.friend_content, key, () -> {
            if ("follow".equals(key)) {
                return followPage();
            }
            NearlistBean tab = new NearlistBean();
            tab.key = key;
            tab.location = "nearlist".equals(key) ? "1" : "0";
            tab.adheight = "0";
            return listPage(tab);
        });
        LinearLayout bar = rootLayout.findViewById(R.id.ll_tabs);
        for (int i = 0; i < bar.getChildCount(); i++) {
            ((TextView) bar.getChildAt(i)).setTextColor(Color.parseColor(key.equals(bar.getChildAt(i).getTag()) ? "#333333" : "#999999"));
        }
    }
}
