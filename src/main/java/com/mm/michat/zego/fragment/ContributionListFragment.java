/*
 * Builds a tabbed ranking view for a live room, with one tab for each entry in the system
 * parameters' user rank list. Each tab is backed by a ranking fragment for the given anchor and
 * room. newInstance packs the parameters, the room id and the anchor id into the arguments.
 * initView reads them back, fills the parallel title and fragment lists, and then sets up the
 * scroll indicator and the pager adapters.
 */
package com.mm.michat.zego.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.personal.model.SysParamBean;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.FragmentListPagerAdapter;
import unnamed.TitledFragmentPagerAdapter;

public class ContributionListFragment extends RoomBaseFragment {


    @BindView(R.id.magic_indicator)
    public ScrollIndicatorView magic_indicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * fragments and titleList are filled in the same loop, so index i in each list belongs to the
     * same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private SysParamBean sysParamBean;
    private String anchor_id;
    private String room_id;

    /**
     * Styles the tab strip: selected titles are #FF7A21 and the others #737373, both at size 15,
     * with a 1 dp bar in the selected color. It links the indicator to viewPager through a titled
     * adapter built from titleList and fragments, so it must run after those lists are filled.
     */
    private void initMagicIndicator() {
        magic_indicator.setSplitAuto(true);
        magic_indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(Color.parseColor("#FF7A21"),
                Color.parseColor("#737373")).setSize(15, 15));
        magic_indicator.setScrollBar(new ColorBar(getContext(), Color.parseColor("#FF7A21"), DensityUtil.dp2px(getContext(), 1.0)));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(magic_indicator, viewPager);
        indicatorViewPager.setAdapter(new TitledFragmentPagerAdapter(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager(), fragments, titleList));
    }

    /**
     * The values reach the fragment only through its arguments and are read back in initView.
     */
    public static ContributionListFragment newInstance(SysParamBean sysParamBean, String room_id, String anchor_id) {
        Bundle args = new Bundle();
        args.putParcelable("sysParamBean", sysParamBean);
        args.putString("anchor_id", anchor_id);
        args.putString("room_id", room_id);
        ContributionListFragment fragment = new ContributionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        if (args != null) {
            sysParamBean = args.getParcelable("sysParamBean");
            anchor_id = args.getString("anchor_id");
            room_id = args.getString("room_id");

        }
        // sysParamBean must be present in the arguments. A missing or empty rank list leaves both
        // lists empty, which gives a pager with no tabs.
        if (sysParamBean.livingmenu != null && sysParamBean.livingmenu.user_ranklist != null && sysParamBean.livingmenu.user_ranklist.size() != 0) {
            for (SysParamBean.LiveRankListBean.UserRankListBean userRankListBean : sysParamBean.livingmenu.user_ranklist) {
                titleList.add(userRankListBean.title);
                String type = userRankListBean.type;
                // An empty type picks RankAverageFragment with an empty type string, and any other
                // type is passed unchanged to RankDialogFragment. Example: entries with types ""
                // and "t1" make tab 0 a RankAverageFragment and tab 1 RankDialogFragment("t1").
                if (TextUtils.isEmpty(type)) {
                    RankAverageFragment rankAverageFragment = RankAverageFragment.newInstance("", anchor_id, room_id);
                    fragments.add(rankAverageFragment);

                } else {
                    RankDialogFragment rankDialogFragment = RankDialogFragment.newInstance(type, anchor_id, room_id);
                    fragments.add(rankDialogFragment);
                }

            }

        }

        initMagicIndicator();
        // This pager adapter uses the child fragment manager, while the indicator's adapter in
        // initMagicIndicator uses the activity's fragment manager.
        FragmentListPagerAdapter viewPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int setLayout() {
        return R.layout.fragment_contributionlist;
    }
}
