/*
 * Shows a user's guard list as tabbed pages. initView reads the guard type from the arguments and
 * requests the list, and Gson parses the reply into a title list and a parallel list of per-tab
 * item lists. Each item list becomes a MyGuardListShowFragment page in the ViewPager, and the
 * titles feed a MagicIndicator whose custom tab views are bound to the same pager. Tier flags set
 * while pages are built, together with a scan of the titles, then pick the starting tab. An empty,
 * unparsable or failed reply, or any exception while building pages, shows the empty view instead.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mm.framework.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.mm.michat.R;
import com.mm.michat.personal.entity.MyGuardListContentModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment2;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.FragmentListPagerAdapter;
import unnamed.HttpCallback;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.Logger2;
import unnamed.TrendsApi;
import unnamed.DensityUtil;
import com.mm.framework.magicindicator.ViewPagerHelper;

public class MyGuardListContentFragment extends BaseFragment2 {
    @BindView(R.id.conver_magic_indicator)
    public MagicIndicator conver_magic_indicator;
    @BindView(R.id.view_empty_myguard)
    public LinearLayout view_empty_myguard;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * Tab titles in server order; index i names the page built from the i-th item list, so this
     * list and fragments stay parallel.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    /**
     * Pages handed to the pager adapter, one per item list from the reply.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentListPagerAdapter pagerAdapter;
    private String guardType;
    /**
     * Item shown when the adapter is attached; nothing in this class changes it from 0, so the
     * real starting tab comes from selectDefaultTab.
     */
    private int currentPosition = 0;
    /**
     * Tier flags are set only for titles that get a page, and selectDefaultTab decides from them,
     * not from the title scan alone.
     */
    private boolean hasBronze = false;
    private boolean hasSilver = false;
    private boolean hasGold = false;
    /**
     * Index chosen by selectDefaultTab, or -1 when no title carries the chosen tier's marker.
     */
    private int selectedIndex = -1;

    /**
     * Runs once per view. Titles, fragments and tier flags are reset when a reply arrives, so a
     * second call rebuilds the tabs instead of adding to them.
     */
    private void loadGuardList() {
        Logger2.log("data  mType:" + guardType);
        // The callback can arrive after the view is gone, so each branch that touches views checks
        // for a bound view or catches exceptions first.
        TrendsApi.getInstance().getGuardList(guardType, new HttpCallback<String>() {
            @Override
            public void onSuccess(String userData) {
                // A null bound view means no view is bound any more, so the reply is dropped
                // before any state is touched.
                if (view_empty_myguard == null) {
                    return;
                }
                // Clearing the flags here too keeps a previous reply's tiers from steering
                // selectDefaultTab.
                titles.clear();
                fragments.clear();
                hasBronze = false;
                hasSilver = false;
                hasGold = false;
                // An empty body shows the empty view and leaves the pager and indicator as they
                // were.
                if (TextUtils.isEmpty(userData)) {
                    view_empty_myguard.setVisibility(View.VISIBLE);
                    return;
                }
                MyGuardListContentModel entity = null;
                // A malformed body is only logged and leaves entity null, which falls through to
                // the empty view below.
                try {
                    entity = new Gson().fromJson(userData, MyGuardListContentModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // The catch at the end turns any failure while building pages into the empty view.
                try {
                    if (entity != null) {
                        List<String> title = entity.title;
                        if (title != null && title.size() > 0) {
                            for (int i = 0; i < title.size(); i++) {
                                // Concatenating with an empty string turns a null title into the
                                // text "null" rather than a null entry.
                                titles.add(title.get(i) + "");
                            }
                        }
                        ArrayList<ArrayList<MyGuardListContentModel.GuardListData>> list = entity.list;
                        if (list != null && list.size() > 0) {
                            // Pages are built per item list and titles.get(i) needs a title for
                            // each one; with 3 item lists and 2 titles the third lookup throws and
                            // the empty view is shown.
                            for (int i = 0; i < list.size(); i++) {
                                String s = titles.get(i);
                                if (!TextUtils.isEmpty(s)) {
                                    // The else-if chain records only the first marker a title
                                    // holds, checked in bronze, silver, gold order.
                                    if (s.contains("青铜")) {
                                        hasBronze = true;
                                    } else if (s.contains("白银")) {
                                        hasSilver = true;
                                    } else if (s.contains("黄金")) {
                                        hasGold = true;
                                    }
                                }
                                // Each page gets its own item list plus the guard type and its tab
                                // title, which it uses for its rows and empty-state text.
                                fragments.add(MyGuardListShowFragment.newInstance(list.get(i), guardType, titles.get(i)));
                            }
                        }
                        // The pager is set up before selectDefaultTab because that method moves
                        // the pager's current item.
                        setupPagerAndIndicator();
                        selectDefaultTab();
                    } else {
                        view_empty_myguard.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    view_empty_myguard.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int code, String message) {
                Logger2.log("data  message:" + message);
                if (view_empty_myguard != null) {
                    view_empty_myguard.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Attaches the pages to the ViewPager and builds a tab strip over the titles, then binds the
     * two so that swipes and tab taps stay in step. With no pages the adapter is not replaced, and
     * with no titles no navigator is built. Any exception is only logged.
     */
    private void setupPagerAndIndicator() {
        try {
            if (fragments != null && fragments.size() > 0) {
                pagerAdapter = new FragmentListPagerAdapter<>(getChildFragmentManager(), fragments);
                viewPager.setAdapter(pagerAdapter);
                // currentPosition is 0 here, so the first page shows until selectDefaultTab runs.
                viewPager.setCurrentItem(currentPosition);
            }
            if (titles != null && titles.size() >0){
                CommonNavigator commonNavigator = new CommonNavigator(getContext());
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return titles == null ? 0 : titles.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, int position) {
                        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                        //自定义布局
                        commonPagerTitleView.setContentView(R.layout.view_title_usergiftwall);
                        final TextView titleView = (TextView) commonPagerTitleView.findViewById(R.id.my_title);
                        // Tabs split the screen width, minus a left and right margin, equally: the
                        // margin is 80dp for 2 tabs and 14dp otherwise. On a 1080px screen at
                        // density 3, 2 tabs get (1080 - 2*240) / 2 = 300px each and 3 tabs get
                        // (1080 - 2*42) / 3 = 332px each.
                        int width = DensityUtil.getScreenWidth();
                        int left = DensityUtil.dpToPx(context, 14);
                        int height = DensityUtil.dpToPx(context, 26);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                        if (titles != null && titles.size() > 0) {
                            int num = titles.size();
                            if (num == 2) {
                                left = DensityUtil.dpToPx(context, 80);
                                params.width = (width - left * 2) / num;
                            } else if (num == 3) {
                                left = DensityUtil.dpToPx(context, 14);
                                params.width = (width - left * 2) / num;
                            } else {
                                params.width = (width - left * 2) / num;
                            }
                        } else {
                            params.width = (width - left * 2) / 3;
                        }
                        // Tab height is fixed at 26dp whatever the tab count.
                        params.height = height;
                        titleView.setLayoutParams(params);
                        titleView.setText(titles.get(position));
                        // With no pager indicator drawn, the current tab is marked only by the
                        // background and text colour swapped here.
                        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                            @Override
                            public void onSelected(int index, int totalCount) {
                                titleView.setBackground(context.getResources().getDrawable(R.drawable.bg_myguardl_btn_select));
                                titleView.setTextColor(context.getResources().getColor(R.color.white));
                            }

                            @Override
                            public void onDeselected(int index, int totalCount) {
                                titleView.setBackgroundColor(context.getResources().getColor(R.color.transparent0));
                                titleView.setTextColor(context.getResources().getColor(R.color.text_ff333333));
                            }

                            @Override
                            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                            }

                            @Override
                            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                            }
                        });

                        // A tap moves the pager, and the binding set up after the navigator
                        // carries that change back to the tab strip.
                        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    viewPager.setCurrentItem(position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        return commonPagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        // No underline is drawn under the tabs; the selected background marks the
                        // current tab, and every tab gets equal weight.
                        return null;
                    }

                    @Override
                    public float getTitleWeight(Context context, int index) {
                        return 1F;
                    }
                });
                conver_magic_indicator.setNavigator(commonNavigator);
                // Forwards pager scroll and selection events to the indicator so the highlighted
                // tab follows swipes.
                ViewPagerHelper.bind(conver_magic_indicator, viewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type is stored under "type", which initView reads; a fragment made with the bare
     * constructor has no arguments.
     */
    public static MyGuardListContentFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MyGuardListContentFragment fragment = new MyGuardListContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Picks the initial tab depending on which guard tiers are present
    private void selectDefaultTab() {
        try {
            // Holds the last index of each tier marker among all titles, or -1 if absent; a later
            // title with the same marker overwrites an earlier one.
            int bronze = -1;
            int silver = -1;
            int gold = -1;
            if (titles != null && titles.size()>0) {
                for (int i = 0; i < titles.size(); i++) {
                    String t = titles.get(i);
                    if (!TextUtils.isEmpty(t)) {
                        if (t.contains("青铜")) {
                            bronze = i;
                        } else if (t.contains("白银")) {
                            silver = i;
                        } else if (t.contains("黄金")) {
                            gold = i;
                        }
                    }
                }
            }
            // Net effect: the lowest tier present wins, bronze before silver before gold. With
            // gold and silver only, silver is chosen; with gold alone, gold is chosen.
            if (hasGold && hasBronze && hasSilver) {
                selectedIndex = bronze;
            } else if (hasGold) {
                if (hasSilver) {
                    selectedIndex = silver;
                } else if (hasBronze) {
                    selectedIndex = bronze;
                } else {
                    selectedIndex = gold;
                }
            } else if (hasSilver && hasBronze) {
                selectedIndex = bronze;
            } else if (hasSilver) {
                selectedIndex = silver;
            } else {
                // Reached with only bronze or with no tier flag set; when no title holds the
                // bronze marker, bronze is -1 and the pager keeps its current item.
                selectedIndex = bronze;
            }
            if (selectedIndex > -1) {
                viewPager.setCurrentItem(selectedIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initView() {
        // Arguments come from newInstance; without them getArguments() returns null and this line
        // throws.
        guardType = getArguments().getString("type");
        loadGuardList();
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyFetchData() {
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_myguardlistcontent;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the unbinder so onDestroyView can release the views bound here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; a reply arriving after this relies on the null check in
        // onSuccess.
        unbinder.unbind();
    }

}
