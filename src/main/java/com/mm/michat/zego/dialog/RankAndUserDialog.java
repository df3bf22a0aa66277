/*
 * Bottom-sheet dialog that takes 60% of the screen height and holds two tabs, a contribution list
 * and an online-user list, with a MagicIndicator title bar kept in step with a ViewPager. onCreate
 * reads the room and anchor arguments and registers with EventBus; onDestroy unregisters.
 * onViewCreated builds the titles and fragments in matching order, then the indicator, then the
 * pager adapter. A "click_user_dialog_item" BusEvent closes the dialog, and an OnlineCountEvent
 * rewrites the second tab's title with the new count.
 */
package com.mm.michat.zego.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mm.michat.R;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.fragment.ContributionListFragment;
import com.mm.michat.zego.fragment.OnlineUserFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.EventBus;
import com.mm.framework.magicindicator.ViewPagerHelper;
import unnamed.OnlineCountEvent;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import org.greenrobot.eventbus.Subscribe;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.BusEvent;
import unnamed.StringUtils2;
import unnamed.FragmentListPagerAdapter;
import androidx.annotation.Nullable;

public class RankAndUserDialog extends BaseDialogFragment {

    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * Pages and titles are index-aligned: index 0 is the contribution list and index 1 is the
     * online users.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tiltelist = new ArrayList<>();
    /**
     * Kept so the online-count handler can refresh the titles. It stays null until
     * initMagicIndicator runs, and the handler checks for that.
     */
    private CommonNavigatorAdapter mCommonAdapter;
    private SysParamBean sysParamBean;
    private String room_id;
    private String anchor_id;
    /**
     * Initial online count, shown in the second title until an OnlineCountEvent arrives.
     */
    private String total_online_member;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // sysParamBean is passed unchanged to ContributionListFragment, so that fragment
            // receives null if the argument is missing.
            sysParamBean = bundle.getParcelable("sysParamBean");
            room_id = bundle.getString("room_id");
            anchor_id = bundle.getString("anchor_id");
            total_online_member = bundle.getString("total_online_member");
        }
        // Registers in onCreate, before any view exists, so events can arrive before initView. The
        // handlers guard against that.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if(window != null){
            window.getDecorView().setPadding(0, 0, 0, 0);
            //设置属性
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//弹出框显示是全屏宽度（占满屏幕）
            // 60% of the display height in pixels. For example, 2000 px gives (int) 1200.0, which
            // is 1200.
            layoutParams.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            // Anchored to the bottom with a bottom animation, so the dialog slides up as a sheet.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getContentLayOut() {
        return R.layout.live_rank_user_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView(){
        tiltelist.add("贡献榜");
        // A null or empty count shows "在线用户(0)". A value of "35" shows "在线用户(35)".
        tiltelist.add("在线用户" + "(" + (StringUtils2.isEmpty(total_online_member) ? "0" : total_online_member) + ")");

        // Added in the same order as the titles, so tab i opens page i.
        fragments.add(ContributionListFragment.newInstance(sysParamBean, room_id, anchor_id));
        fragments.add(OnlineUserFragment.newInstance(room_id));

        // The indicator is built before the adapter is set. ViewPagerHelper.bind only registers a
        // page listener, so this order works.
        initMagicIndicator();

        // getChildFragmentManager ties the pages to this dialog's lifecycle, not to the host
        // activity's.
        viewPager.setAdapter(new FragmentListPagerAdapter<>(getChildFragmentManager(), fragments) );
        // All three callbacks are empty. Tab syncing is handled by ViewPagerHelper.bind.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.8f);
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        mCommonAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Read on every refresh, so a changed title list shows up after
                // notifyDataSetChanged.
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tiltelist.get(index));
                simplePagerTitleView.setTextSize(16);
                // A minimum scale of 1 keeps selected and unselected titles the same size, so only
                // the two colours mark the current tab.
                simplePagerTitleView.setMinScale(1f);
                simplePagerTitleView.setNormalColor(getContext().getResources().getColor(R.color.text_ff999999));
                simplePagerTitleView.setSelectedColor(getContext().getResources().getColor(R.color.text_ff333333));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so a tap on title i jumps the pager to page
                        // i.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so nothing is drawn under the titles.
                return null;
            }
        };

        commonNavigator.setAdapter(mCommonAdapter);
        magic_indicator.setNavigator(commonNavigator);
        // Links pager scrolling to the indicator, so swipes move the title selection.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the dialog stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BusEvent event) {
        if (event == null) {
            return;
        }
        try {
            if ("click_user_dialog_item".equals(event.getEventName())){
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OnlineCountEvent event) {
        if (event == null) {
            return;
        }
        try {
            if (mCommonAdapter == null) {
                return;
            }
            // Writes to index 1, the online-user title. A count of 12 gives "在线用户(12)". initView
            // adds both titles before the adapter is created, so index 1 exists once the null
            // check has passed.
            tiltelist.set(1, "在线用户" + "(" + event.getCount() + ")");
            // Makes the navigator rebuild its title views from tiltelist.
            mCommonAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
