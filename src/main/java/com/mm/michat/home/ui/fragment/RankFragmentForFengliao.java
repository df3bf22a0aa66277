/*
 * Hosts the ranking screen: a status-bar spacer, an optional help icon, and a ViewPager of ranking
 * lists built from the rank menu in its SysParamBean argument. newInstance stores that bean and
 * the status-bar height in the arguments, and initView reads them back and sizes the spacer.
 * lazyFetchData turns each menu entry into a child page, using LoveRankContentFragment for entries
 * whose type is "love" and RankContentFragment otherwise. With two or more entries a tab indicator
 * is built over the pager and bound to it; a single entry gets one page and no tabs.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mm.framework.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import com.mm.michat.R;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment2;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtil;
import unnamed.FragmentListPagerAdapter;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.Logger2;
import androidx.annotation.NonNull;
import unnamed.PreferenceStore;
import unnamed.StringUtils2;
import com.mm.framework.magicindicator.ViewPagerHelper;

public class RankFragmentForFengliao extends BaseFragment2 {

    public static final String TITLE_KEY = "title";

    private String pageTitle;
    private String defaultValue = "DefaultValue";
    public boolean initialized = false;
    public boolean viewCreated = false;
    /**
     * Status-bar height from the arguments, used as a pixel value for both the height and the top
     * padding of the spacer image.
     */
    private int statusHeight = 0;


    @BindView(R.id.rl_ranktitle)
    public RelativeLayout rlRanktitle;
    @BindView(R.id.iv_rankexplain)
    public ImageView ivRankexplain;
    @BindView(R.id.singletitle)
    public TextView singletitle;
    @BindView(R.id.rank_magic_indicator)
    public MagicIndicator rankMagicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * are only usable between those two calls.
     */
    public Unbinder unbinder;
    /**
     * Index of the page last selected, kept up to date by the page-change listener added in
     * lazyFetchData.
     */
    private int currentPage=0;

    public boolean needRefresh = false;
    /**
     * When true, initView keeps the sysParam already held instead of reading it again from the
     * arguments.
     */
    public boolean restored = false;
    /**
     * titles, types and fragments are filled in parallel by lazyFetchData, so index i of each
     * refers to the same menu entry; titles stays empty when there is only one entry.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> types = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public List<SysParamBean.MenuBean> menus = new ArrayList<>();
    /**
     * Source of the rank menu; it starts as an empty bean and is replaced from the arguments in
     * initView unless restored is set.
     */
    public SysParamBean sysParam = new SysParamBean();

    @Override
    public int getContentView() {
        return R.layout.fragment_rankforfengliao;
    }

    @Override
    public void initData() {

    }
    /**
     * Must run after titles is filled and the views are bound, since the navigator adapter reads
     * titles and the indicator and pager are bound fields.
     */
    private void initMagicIndicator() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        // With adjust mode off, titles keep their own widths and the strip can scroll instead of
        // sharing the bar width equally.
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list yields no tabs rather than an exception.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(getResources().getColor(R.color.colorPrimary));
                indicator.setHorizontalPadding(DensityUtil.dp2px(context, 20.0));
                indicator.setRoundRadius(DensityUtil.dp2px(getContext(), 20.0F));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(16);
                int padding = DensityUtil.dp2px(context, 40.0);
                titleView.setPadding(padding, 0, padding, 0);
                titleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary3));
                titleView.setSelectedColor(getResources().getColor(R.color.white));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

        });

        rankMagicIndicator.setNavigator(navigator);
        // Pager scrolling drives the indicator highlight, while title clicks drive the pager in
        // the other direction.
        ViewPagerHelper.bind(rankMagicIndicator, viewPager);

    }
    /**
     * Uses TITLE_KEY for the bean and "STATUS_HIGH" for the height, the same keys initView reads
     * back.
     */
    public static RankFragmentForFengliao newInstance(SysParamBean title,int statusHeigth){
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY,title);
        args.putInt("STATUS_HIGH",statusHeigth);
        RankFragmentForFengliao fragment = new RankFragmentForFengliao();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {

        // getArguments is non-null here for instances made through newInstance.
        if(!restored){
            sysParam = getArguments().getParcelable(TITLE_KEY);
        }
        statusHeight = getArguments().getInt("STATUS_HIGH");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0,statusHeight,0,0);
    }

    @Override
    public void lazyFetchData() {
        // The help link is read from the "common" preference store on every fetch; an empty value
        // hides the icon, otherwise a tap opens the link through DeepLinkRouter.
        final String rankingHelp = new PreferenceStore("common").getString("ranking_help");
        if (!StringUtils2.isEmpty(rankingHelp)) {
            ivRankexplain.setVisibility(View.VISIBLE);
            ivRankexplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkRouter.openUrl(rankingHelp, getContext());
                }
            });
        } else {
            ivRankexplain.setVisibility(View.GONE);
        }

        // Clearing first makes a repeated fetch rebuild the pages instead of appending duplicates.
        // With a null sysParam the lists stay empty and the pager below still gets an empty
        // adapter.
        if (sysParam != null) {
            titles.clear();
            types.clear();
            fragments.clear();
            List<SysParamBean.MenuBean> rankmenu = sysParam.rankmenu;
            // Without a rank menu the method returns before the pager is configured, so the pager
            // gets no adapter.
            if (rankmenu == null){
                return;
            }else {
                menus = rankmenu;
                // Example: a "love" entry followed by any other type gives a
                // LoveRankContentFragment at page 0, a RankContentFragment at page 1, and a tab
                // for each.
                if (!(menus.size() == 0) && menus.size() > 1) {
                    for (SysParamBean.MenuBean bean : menus) {
                        titles.add(bean.titlename);
                        types.add(bean.type);
                        if (bean.type.equals("love")) {
                            fragments.add(LoveRankContentFragment.newInstance(bean));
                        } else {
                            fragments.add(RankContentFragment.newInstance(bean));
                        }
                    }
                    rankMagicIndicator.setVisibility(View.VISIBLE);
                    initMagicIndicator();
                } else if(menus.size() == 1){
                    rankMagicIndicator.setVisibility(View.GONE);
                    if (menus.get(0).type.equals("love")) {
                        fragments.add(LoveRankContentFragment.newInstance(menus.get(0)));
                    } else {
                        fragments.add(RankContentFragment.newInstance(menus.get(0)));
                    }
                }
            }
        }

        // An offscreen limit equal to the page count keeps every page alive while swiping; with
        // zero pages ViewPager raises the value to its minimum of 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentListPagerAdapter<>(getChildFragmentManager(),fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater,container,savedInstanceState);
        // Binding must follow super so the @BindView fields point into the view just created
        // before any later code uses them.
        unbinder = ButterKnife.bind(this,contentView);
        Logger2.e("onCreateView"+getClass().getName()+"===="+this.toString());
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, ButterKnife clears the bound fields, so view code must not run past
        // this point.
        unbinder.unbind();
        viewCreated = false;
        Logger2.e("onDestroyView"+getClass().getName()+"===="+this.toString());
    }


    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume under the same simple class name, so
        // Umeng records the time this screen was shown.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }
}
