/*
 * Shows a two-tab screen of guard lists, where each tab is a MyGuardListContentFragment created
 * with "guard_me" or "me_guard". The tab order depends on the logged-in user's sex value.
 * beforeCreate makes the status bar translucent and computes statusBarHeight. initView uses that
 * height to size the ivStatusbg spacer, fills the parallel titles and fragments lists, and then
 * builds the pager and its title strip. onCreate starts the analytics page record and onDestroy
 * ends it.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mm.framework.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.MyGuardListContentFragment;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import com.mm.framework.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.DensityUtil;
import unnamed.FragmentListPagerAdapter;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.Logger2;
import unnamed.StatusBarTool;
import com.mm.framework.magicindicator.ViewPagerHelper;

/**
 * 我的守护
 * <p>
 * 登录用户性别为 "2" 时, 第一页为 守护我的人, 第二页为 我守护的人
 * 否则, 第一页为 我守护的人, 第二页为 守护我的人
 */
public class MyGuardListActivity extends MichatBaseActivity {

    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.layout_back)
    public RelativeLayout layout_back;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Parallel to fragments by index: tab i shows titles.get(i) and pages to fragments.get(i).
     * initView adds to both lists in the same order.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Height in pixels of the status-bar spacer. It stays 0 if an exception is thrown before it is
     * assigned.
     */
    private int statusBarHeight = 0;

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // With a translucent status bar, content is drawn under the status bar. The ivStatusbg
        // spacer sized in initView makes up for that.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            // getIdentifier returns 0 when the platform has no such dimen, which is why the result
            // is checked with > 0 before reading it.
            final int resourceId = getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // Fallback when the resource is missing or reports 0: 20dp converted to pixels through
            // DensityUtil.
            if (statusBarHeight <= 0) {
                statusBarHeight = DensityUtil.dpToPx(MiChatApplication.getAppContext(), 20.0F);
            }
        } catch (Exception e) {
            // Failures are only logged. statusBarHeight keeps whatever value it already held,
            // which may still be 0.
            Logger2.logError(e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields (ivStatusbg, layout_back, magic_indicator, viewPager) from
        // the inflated layout.
        ButterKnife.bind(this);
        // Uses the same class-name key as onPageEnd in onDestroy, so the two calls pair up for
        // analytics.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width. Every title returns weight 1.0, so
        // the two tabs each take half.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count comes from titles, which also has to match fragments.size() for
                // the pages and titles to line up.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The underline is 26dp wide and 2dp tall and uses the same colour as the selected
                // title text.
                indicator.setLineWidth(DensityUtil.dpToPx(MyGuardListActivity.this, 26.0F));
                indicator.setLineHeight(DensityUtil.dpToPx(MyGuardListActivity.this, 2.0F));
                indicator.setColors(getResources().getColor(R.color.color_E90056));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(14);
                titleView.setNormalColor(getResources().getColor(R.color.text_ff333333));
                titleView.setSelectedColor(getResources().getColor(R.color.color_E90056));

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured when the title view is built, so a tap always jumps to
                        // that title's own page.
                        viewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });

        magic_indicator.setNavigator(commonNavigator);
        // Ties the indicator to the pager so that scrolling the pages moves the underline and
        // title highlight.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    private void initViewPager() {

        FragmentListPagerAdapter flpa = new FragmentListPagerAdapter<Fragment>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(flpa);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Also forwards the selected page to the indicator by hand, which keeps the
                // highlighted title in step with the current page.
                magic_indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps one page on each side alive. With only two pages, both fragments stay in memory
        // while the user swipes.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_myguardlist;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // The white immersive bar and light mode are set together so the status bar area matches
        // the white page.
        setImmersive(getResources().getColor(R.color.white), false);
        StatusBarTool.setLightMode(this, true);

        // The spacer's height and top padding both equal statusBarHeight, which pushes the page
        // content below the translucent status bar.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // For sex "2", "guard_me" (守护我的人) becomes tab 0. For every other value, "me_guard" (我守护的人)
        // comes first. Titles and fragments are added in the same order in both branches, so each
        // index pairs a title with its fragment.
        if (UserSession.getInstance().getUserSex().equals("2")) {
            titles.add("守护我的人");
            titles.add("我守护的人");
            fragments.add(MyGuardListContentFragment.newInstance("guard_me")
            );
            fragments.add(MyGuardListContentFragment.newInstance("me_guard")
            );
        } else {
            titles.add("我守护的人");
            titles.add("守护我的人");
            fragments.add(MyGuardListContentFragment.newInstance("me_guard")
            );
            fragments.add(MyGuardListContentFragment.newInstance("guard_me")
            );
        }

        // The lists are filled first; then the pager adapter is attached, and then the indicator
        // is built and bound to that pager.
        initViewPager();
        initMagicIndicator();
    }

    @Override
    public void initData() {

    }
}
