/*
 * Shows a centered 270 by 280 dp dialog fragment with two ranking tabs. Each tab is backed by a
 * FragmentforPkRankListSubPage built for the same anchor and room, with index 0 or 1. The anchor
 * id, room id and starting page come from the fragment arguments in onCreate. onCreateView binds
 * the tab layout and pager, and onViewCreated builds the pages. pageIndex is updated by both the
 * tab listener and the page listener, so the two stay in step. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroyView.
 */
package com.mm.michat.liveroom.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.Event;
import unnamed.FragmentListPagerAdapter;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import androidx.annotation.NonNull;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DensityUtil;

public class FragmentforPkRankList extends BaseDialogFragment implements View.OnClickListener {
    private Unbinder unbinder;

    /**
     * The selected page: it starts from the "pageIndex" argument, and the tab and pager listeners
     * keep it updated.
     */
    private int pageIndex = 0;

    private String roomId = "";

    private String anchorId = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        anchorId = getArguments().getString("anchor_id");
        roomId = getArguments().getString("room_id");
        pageIndex = getArguments().getInt("pageIndex");
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the base class creates the view. ButterKnife binds
        // after that, so commonTabLayout and viewPager are set before onViewCreated calls
        // initView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initWindow();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private FragmentListPagerAdapter pagerAdapter;
    private void initView() {
        initTabs();
    }

    /**
     * The tab order must match the fragment order: the first tab shows sub-page 0 and the second
     * shows sub-page 1.
     */
    private void initTabs() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("我方榜单", R.drawable.ic_live_pk_ranklist_tab_triangle, R.drawable.ic_live_pk_ranklist_tab_triangle_null));
        mTabEntities.add(new TabEntity("对方榜单", R.drawable.ic_live_pk_ranklist_tab_triangle, R.drawable.ic_live_pk_ranklist_tab_triangle_null));
        commonTabLayout.setTabData(mTabEntities);
        List fragmentList = new ArrayList<>();
        fragmentList.add(FragmentforPkRankListSubPage.newInstance(anchorId, roomId, 0));
        fragmentList.add(FragmentforPkRankListSubPage.newInstance(anchorId, roomId, 1));
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(),fragmentList);
        // With only two pages, a limit of 1 keeps both sub-pages alive while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pageIndex = position;
                // A tab tap moves the pager with animation. onPageSelected then sets the same tab
                // again, which leaves the selection unchanged.
                viewPager.setCurrentItem(position,true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                // commonTabLayout is checked for null because the binding is undone in
                // onDestroyView.
                if(commonTabLayout != null) {
                    commonTabLayout.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
            }
        });
        // Applied after both listeners are attached, so a non-zero start page also updates the tab
        // strip through onPageSelected.
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views and stops receiving events when the view is destroyed.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void initWindow() {
        Window window = getDialog().getWindow();
        if(window != null) {
            View decorView = window.getDecorView();
            // Clearing the decor padding makes the 270 by 280 dp size below apply to the content
            // itself.
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = DensityUtil.dp2px(getContext(), 270.0f);
            attributes.height = DensityUtil.dp2px(getContext(), 280.0f);
            attributes.gravity = Gravity.CENTER;

            window.setAttributes(attributes);
            // A ColorDrawable of 0 gives the window a transparent background.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public int getContentLayOut() {
        // The layout resource id handed to BaseDialogFragment.
        return R.layout.fragment_live_pk_ranklist;
    }

    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        if (Build.VERSION.SDK_INT >= 18 && !isDetached()) {
            if (isHidden()) {

            }
        }
    }
}
