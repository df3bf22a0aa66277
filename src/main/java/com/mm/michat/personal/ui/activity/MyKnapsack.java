/*
 * Shows the user's backpack as a paged view with a title strip: there is always a gift tab, and a
 * mount tab comes before it when HomeActivity.knapsackMountsFirst is set. initView fills the
 * parallel titles and fragments lists and wires the back and right-title clicks. initData then
 * builds the title navigator and the pager adapter from those lists. The right-hand title
 * tv_righttitle opens the mount shop, and its visibility follows the selected page, through both
 * the title-selection callback and the pager listener.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mm.framework.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.ui.fragment.FragmentKnapsackGift;
import com.mm.michat.personal.ui.fragment.FragmentKnapsackMount;

import java.util.ArrayList;
import java.util.List;

import com.mm.framework.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.FragmentListPagerAdapter;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.LiveUtils;
import com.mm.framework.magicindicator.ViewPagerHelper;

/**
 * 我的背包
 */
public class MyKnapsack extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_title_goback)
    public ImageView iv_title_goback;
    @BindView(R.id.tv_righttitle)
    public TextView tv_righttitle;

    @BindView(R.id.conver_magic_indicator)
    public MagicIndicator conver_magic_indicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * Parallel to fragments by index. The mount tab exists only when HomeActivity.knapsackMountsFirst is set, so the
     * gift tab sits at index 0 or 1.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields for the back button, the right title, the indicator and the
        // pager.
        ButterKnife.bind(this);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_myknapsack;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void initData() {
        // The navigator is built and bound to the pager first, and the pager's adapter is set
        // afterwards. Both read the lists that initView fills.
        initMagicIndicator();
        initViewPager();
    }

    @Override
    public void initView() {
        // Immersive status bar in the primary colour, with the second argument set to true.
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // With HomeActivity.knapsackMountsFirst set, mounts become the first tab and the shop link is shown.
        // Otherwise gifts are the only tab.
        if (HomeActivity.knapsackMountsFirst) {
            titles.add("坐骑");
            fragments.add(new FragmentKnapsackMount());
            // The shop link is made visible here only when the mount tab is added.
            tv_righttitle.setVisibility(View.VISIBLE);
        }
        titles.add("礼物");
        fragments.add(new FragmentKnapsackGift());

        iv_title_goback.setOnClickListener(this);
        tv_righttitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_goback:
                finish();
                break;
            case R.id.tv_righttitle:
                // The right-hand title opens the mount shop through LiveUtils.openMountsShopAt,
                // called with argument 1.
                LiveUtils.openMountsShopAt(this, 1);
                break;
        }
    }

    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode is off, so the titles are not forced to fill the width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Weights by position: index 0 gets 2, index 1 gets 1.2, and any later index gets
                // 1. With both tabs present, the mount tab has 2 and the gift tab 1.2.
                if (index == 0) {
                    return 2f;
                } else if (index == 1) {
                    return 1.2f;
                }
                return 1f;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each tab is the view_myknapsack_title layout, and its my_title TextView carries
                // the label taken from titles at the same index.
                commonPagerTitleView.setContentView(R.layout.view_myknapsack_title);

                //初始设置 tab
                final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.my_title);
                titleText.setText(titles.get(index));

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setBackground(context.getResources().getDrawable(R.drawable.bg_myknapsack_title));
                        titleText.setTextColor(context.getResources().getColor(R.color.white));

                        if (index == 0) {
                            tv_righttitle.setVisibility(View.VISIBLE);
                        } else {
                            tv_righttitle.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // A deselected title goes back to a transparent background and the normal
                        // text colour.
                        titleText.setBackgroundColor(context.getResources().getColor(R.color.transparent0));
                        titleText.setTextColor(context.getResources().getColor(R.color.inditapor_text_normal));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping a title moves the pager to that tab's captured index.
                        viewPager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn, so the selected tab shows only through the title styling
                // in onSelected and onDeselected.
                return null;
            }
        });

        conver_magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(conver_magic_indicator, viewPager);
    }

    private void initViewPager() {
        FragmentListPagerAdapter flpa = new FragmentListPagerAdapter<Fragment>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(flpa);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Applies the same rule as the title onSelected callback, showing the shop link
                // only on page 0, so swiping and tapping both keep it in step.
                if (position == 0) {
                    tv_righttitle.setVisibility(View.VISIBLE);
                } else {
                    tv_righttitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
