/*
 * A bottom sheet dialog that shows contribution rankings as swipeable tabs, one page per
 * configured rank entry. onCreate reads the rank configuration, room id, clicked user id and
 * show_anchor flag from the arguments, and registers with EventBus. onCreateView sizes the window,
 * and onViewCreated builds the matching lists of titles and fragments from either the anchor or
 * the user rank list. The pager and the tab indicator both use those lists. A
 * "click_user_dialog_item" bus event dismisses the dialog, and onDestroy unregisters it.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.fragment.RankAverageFragment;
import com.mm.michat.zego.fragment.RankDialogAnchorFragment;
import com.mm.michat.zego.fragment.RankDialogFragment;
import com.mm.michat.zego.fragment.StarRankDialogFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BusEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentListPagerAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TitledFragmentPagerAdapter;

/**
 * 用户/主播贡献榜
 */

public class RankDialog extends BaseDialogFragment {

    /**
     * Tab strip for the page titles, styled in initMagicIndicator and linked to viewPager there.
     */
    @BindView(R.id.magic_indicator)
    public ScrollIndicatorView magic_indicator;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Rank menu configuration. initView reads its livingmenu field with no null check, so the
     * "sysParamBean" argument has to be supplied.
     */
    private SysParamBean sysParamBean;
    private String room_id;//房间ID
    private String anchor_id;//点击谁的ID
    /**
     * When true the anchor rank list is built, otherwise the user rank list. It stays false when
     * the argument is absent, because getBoolean defaults to false.
     */
    private boolean show_anchor;//显示 主播贡献榜
    /**
     * Filled in step with titleList by initView, so the title at index i labels fragment i for the
     * titled adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null){
            sysParamBean = bundle.getParcelable("sysParamBean");
            room_id = bundle.getString("room_id");
            anchor_id = bundle.getString("anchor_id");
            show_anchor = bundle.getBoolean("show_anchor");
        }

        // Stays registered until onDestroy. EventBus refuses a subscriber class that has no
        // @Subscribe method, and onEventBus is that method.
        EventBus.getDefault().register(this);
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {

        // Must run before content is set on the dialog, which is why it is here and not after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is 60% of the screen height, cast to int, e.g. a 2340 px tall display gives
            // 1404 px. Combined with BOTTOM gravity this makes a sheet along the lower edge.
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = com.mm.michat.R.style.BottomDialog_Animation;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
            // Transparent window background, so only the layout's own background is drawn.
            dialogWindow
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    private void initView() {

        SysParamBean.LiveRankListBean liveRankListBean = sysParamBean.livingmenu;
        // A null livingmenu skips both branches, leaving no titles and no pages.
        if (liveRankListBean != null){

            if (show_anchor){

                //房间主播贡献榜
                List<SysParamBean.LiveRankListBean.AuchorListBean> anchorList = liveRankListBean.anchor_ranklist;
                // A null or empty anchor list adds nothing. Otherwise each entry adds exactly one
                // title and one fragment.
                if (anchorList != null && anchorList.size() !=0){
                    for (SysParamBean.LiveRankListBean.AuchorListBean anchorListBean : anchorList){

                        titleList.add(anchorListBean.title);
                        // Entries keyed "zxzb_live" get StarRankDialogFragment, and every other
                        // key gets RankDialogAnchorFragment. Both receive the entry's type, the
                        // clicked user id and the room id.
                        if ("zxzb_live".equals(anchorListBean.key)){
                            fragments.add(StarRankDialogFragment.newInstance(anchorListBean.type, anchor_id, room_id));
                        }else {
                            fragments.add(RankDialogAnchorFragment.newInstance(anchorListBean.type, anchor_id, room_id));
                        }
                    }
                }
            }else {
                //房间用户贡献榜
                List<SysParamBean.LiveRankListBean.UserRankListBean> userList = liveRankListBean.user_ranklist;
                if (userList != null && userList.size() !=0){
                    for (SysParamBean.LiveRankListBean.UserRankListBean userRankListBean : userList){

                        titleList.add(userRankListBean.title);
                        String type = userRankListBean.type;
                        // A null or empty type selects RankAverageFragment, which is given "" as
                        // its type. Any other type goes to RankDialogFragment unchanged.
                        if (TextUtils.isEmpty(type)){//均分贡献榜
                            fragments.add(RankAverageFragment.newInstance("", anchor_id, room_id));
                        }else{
                            fragments.add(RankDialogFragment.newInstance(type, anchor_id, room_id));
                        }
                    }
                }
            }
        }

        initMagicIndicator();

        // Pages are held by the child fragment manager, so their lifecycle follows this dialog.
        viewPager .setAdapter(new FragmentListPagerAdapter<>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    private void initMagicIndicator() {

        // Let the indicator split the available width among the tabs.
        magic_indicator.setSplitAuto(true);
        // Selected and unselected tabs use the same size of 15, so only the text color changes
        // when switching.
        magic_indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(Color.parseColor("#FF7A21"), Color.parseColor("#737373"))
                .setSize(15,15));

        // Underline bar in the same color as the first text color, 1 dp tall converted to pixels.
        magic_indicator.setScrollBar(new ColorBar(getContext(), Color.parseColor("#FF7A21"),  DensityUtil.dpToPx(getContext(), 1.0)));

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(magic_indicator, viewPager);
        // getContext() must be a FragmentActivity, or this cast throws ClassCastException.
        indicatorViewPager.setAdapter(new TitledFragmentPagerAdapter(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager(), fragments, titleList));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BusEvent event) {
        if (event == null){
            return;
        }
        // Delivered on the main thread because of ThreadMode.MAIN, so dismiss can be called
        // directly. Events with any other key are ignored, and any exception is only printed.
        try {
            //点击用户列表某个item 使得dialog消失
            if ("click_user_dialog_item".equals(event.getKey())) {
                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getContentLayOut() {
        // Layout handed to the base dialog. It must contain magic_indicator and viewPager, or the
        // required bindings fail.
        return R.layout.live_rank_dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register call in onCreate. Without it, the bus would keep delivering events
        // to a destroyed dialog.
        EventBus.getDefault().unregister(this);
    }
}
