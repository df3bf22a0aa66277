/*
 * Shows a bottom-anchored gift picker for a live room. The gift map passed in the arguments
 * becomes one tab title and one GivingGifFragment per category, and a MagicIndicator is joined to
 * a ViewPager to switch between them. Pressing send reads the selected gift from the current page
 * and works out a count from the count popup, the balance or the bag stock. It hands the gift to
 * LiveSendGift and restarts a combo countdown that runs on a Timer thread and reaches the UI
 * through a main-looper Handler. The dialog registers with EventBus in onCreate and unregisters in
 * onDestroyView; in between it reacts to selection, bag-count and background events, and posts its
 * own events when pages change, combos end or it closes.
 */
package com.mm.michat.zego.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mm.framework.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.fragment.GiftFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.fragment.GivingGifFragment;
import com.mm.michat.zego.sendgift.LiveSendGift;
import com.mm.michat.zego.widgets.ChooseGiftCountPop;
import com.mm.michat.zego.widgets.GifColorTransitionPagerTitleView;
import com.mm.michat.zego.widgets.giftAnimal.GiftItemLayout;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiParams;
import unnamed.BitmapLoader;
import unnamed.BusEvent;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentListPagerAdapter;
import unnamed.GiftApi;
import unnamed.GiftBackgroundEvent;
import unnamed.GiftDialogDismissEvent;
import unnamed.GiftSelectEvent;
import unnamed.ReqCallback;
import unnamed.GiftMessage;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.ImageLoadCallback;
import unnamed.ImageViewerLauncher;
import unnamed.Logger2;
import com.mm.framework.magicindicator.ViewPagerHelper;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import unnamed.StoreConfig;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import androidx.core.content.ContextCompat;
import unnamed.HttpCallback;
import unnamed.PreferenceStore;
import unnamed.ToastUtils;

public class GivingGifDialog extends BaseDialogFragment {

    private String TAG = "GivingGifDialog";

    /**
     * Maps each category title to its gift list. The LinkedHashMap keeps insertion order, so tabs
     * appear in the order the caller built the map, and the "背包" (bag) entry is edited in place by
     * the bag events below.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.ll_charge)
    public LinearLayout ll_charge;
    @BindView(R.id.tv_money)
    public TextView tv_money;
    @BindView(R.id.btn_gift_send)
    public RoundButton btn_gift_send;
    @BindView(R.id.layout_gift_show_info)
    public LinearLayout layout_gift_show_info;
    @BindView(R.id.layout_gift_top_name)
    public TextView layout_gift_top_name;
    // 普通宝物
    @BindView(R.id.svga_gift_img)
    public SVGAImageView svga_gift_img;
    @BindView(R.id.tv_gift_name)
    public TextView tv_gift_name;
    @BindView(R.id.tv_gift_info_down)
    public TextView tv_gift_info_down;
    @BindView(R.id.layout_gift_info_total)
    public ConstraintLayout layout_gift_info_total;
    // 周星宝物
    @BindView(R.id.svga_head_down)
    public SVGAImageView svga_head_down;
    @BindView(R.id.svga_head_top)
    public SVGAImageView svga_head_top;
    @BindView(R.id.layout_data_total)
    public LinearLayout layout_data_total;
    @BindView(R.id.bg_gift_show_info)
    public ImageView bg_gift_show_info;
    @BindView(R.id.tv_gift_nickname_down)
    public TextView tv_gift_nickname_down;
    @BindView(R.id.tv_gift_nickname_top)
    public TextView tv_gift_nickname_top;

    @BindView(R.id.ll_choose_count)
    public LinearLayout ll_choose_count;
    @BindView(R.id.tv_gift_count)
    public TextView tv_gift_count;
    @BindView(R.id.ll_charge_total)
    public RelativeLayout ll_charge_total;



    /**
     * Indicator line width in pixels, set to 12dp in onViewCreated before initView builds the
     * indicator.
     */
    private int lineWidth;

    /**
     * Pages of the ViewPager; index i matches titleList index i because initView adds to both
     * lists together.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Copied from the fragment arguments in onCreate. git_mode is the send mode for ordinary tabs,
     * while bag sends pass "live_knapsack" instead.
     */
    private String git_mode;
    private String room_id;
    private String anchor_id;
    private String giftid;
    private String frommode;
    private String balance;

    private final List<String> titleList = new ArrayList<>();
    /**
     * Index of the page shown last; onPageSelected reads it before overwriting it, so it can clear
     * the old page.
     */
    private int mCurrentSelect = 0;
    /**
     * True while the bag tab is the current page; sendGift uses it to choose both the "all" count
     * rule and the send mode.
     */
    public boolean current_select_knapsack = false;
    private ChooseGiftCountPop chooseGiftCountPop;
    /**
     * Guards getKnapGift so that a second bag request is ignored until the first one succeeds or
     * fails.
     */
    private boolean isloadingknapsack = false;

    private ImageLoadCallback commonClickCallback2;

    /**
     * Set on LiveSendGift right before each send to receive the send result.
     */
    private ReqCallback callback = new ReqCallback() {
        @Override
        public void onSuccess(String msg, Object obj) {
            if (obj != null) {
                GiftMessage result = (GiftMessage) obj;
                if (result != null && result.count > 0) {
                    int showTopGifCount = result.total;
                }
            }

        }

        @Override
        public void onFail(int type, String msg, Object obj) {

        }
    };

    // 是否更新背包
    private boolean isUpdateGift = false;

    /**
     * Fetches the bag gifts only when the key is "背包"; any other key does nothing. The loading
     * flag is cleared on success and on failure, so a failed request does not block later ones,
     * and a null or empty list leaves the fragment unchanged.
     */
    private void getKnapGift(String currentKey, GiftFragment fragment) {
        if (isloadingknapsack) {
            return;
        }

        if (TextUtils.equals("背包", currentKey)) {
            isloadingknapsack = true;
            GiftApi giftApi = new GiftApi();
            giftApi.getBagGifts(3, new HttpCallback<List<GiftsListsInfo.GiftBean>>() {
                @Override
                public void onSuccess(List<GiftsListsInfo.GiftBean> list) {
                    if (list != null && list.size() > 0) {
                        if (fragment != null) {
                            fragment.updateGifts(list);
                        }
                    }

                    isloadingknapsack = false;
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    isloadingknapsack = false;
                    // A failure only shows an error toast; the bag page keeps its current list.
                    ToastUtils.showError("礼物刷新失败(3)");
                }
            });
        }
    }

    /**
     * 初始化 选项部分
     */
    private void initMagicIndicator() {
        // Builds the tab strip: one title view per titleList entry, a white line under the
        // selected title, and title clicks that move the pager. ViewPagerHelper.bind then keeps
        // the indicator and the pager in step while the user swipes.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // Reads lineWidth when the indicator is created, so onViewCreated must set it
                // before initView runs.
                indicator.setLineWidth(lineWidth);
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                GifColorTransitionPagerTitleView gifColorTransitionPagerTitleView = new GifColorTransitionPagerTitleView(context);
                gifColorTransitionPagerTitleView.setText(titleList.get(index));
                gifColorTransitionPagerTitleView.setNormalColor(Color.parseColor("#737373"));
                gifColorTransitionPagerTitleView.setSelectedColor(Color.WHITE);
                gifColorTransitionPagerTitleView.setTextSize(15);
                // 点击跳转
                gifColorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured for each title, so each title switches to
                        // its own page.
                        viewPager.setCurrentItem(index);
                    }
                });

                return gifColorTransitionPagerTitleView;
            }
        });

        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    // 连击计时器
    private Timer linkTimer = null;
    // 最后一次送出的礼物id
    private String lastGiftID;


    /**
     * 初始化视图
     */
    private void initView() {
        // Categories with a null list are skipped entirely, which keeps titles and fragments
        // aligned. A null or empty map yields a pager with no pages.
        if (allGifts != null && allGifts.size() != 0) {
            for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()) {
                List<GiftsListsInfo.GiftBean> gifs = entry.getValue();
                if (gifs != null) {
                    String key = entry.getKey();
                    titleList.add(key);
                    fragments.add(GivingGifFragment.newInstance(mContext, gifs, key, frommode, giftid));
                }
            }
        }
        // Shows the currency name and the balance, or the unknown placeholder when no balance was
        // passed; setMoneyData repeats this rule whenever the balance changes.
        tv_money.setText(!TextUtils.isEmpty(balance) ?
                MiChatApplication.moneyName + " " + balance : " 未知");
        initMagicIndicator();

        // The child fragment manager ties the page fragments to this dialog's own lifecycle.
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The old page's selection is cleared first, using mCurrentSelect before it is
                // updated at the end of this method.
                GivingGifFragment fragment = (GivingGifFragment) fragments.get(mCurrentSelect);
                if (fragment != null) {
                    fragment.clearAll();
                }

                GivingGifFragment newFragment = (GivingGifFragment) fragments.get(position);
                // Every newly selected page is asked to refresh its bag content; the check for the
                // bag tab follows.
                newFragment.getKnapGift();
                if (TextUtils.equals(newFragment.getCurrentKey(), "背包")) {
                    List<GiftsListsInfo.GiftBean> present_list = allGifts.get("背包");
                    // Only the first bean with is_show 0 posts a single open_prop_bag event. The
                    // second loop likewise posts one open_fans_prop_bag carrying the first unseen
                    // fans item's show_num, name and url. updateBagData sets both flags to 1,
                    // which stops these events from being posted again.
                    if (present_list != null && present_list.size() != 0) {
                        for (GiftsListsInfo.GiftBean bean : present_list) {
                            if (bean.is_show == 0) {
                                EventBus.getDefault().post(new BusEvent("open_prop_bag"));
                                break;
                            }
                        }
                        for (GiftsListsInfo.GiftBean bean : present_list) {
                            if (bean.fans_is_show == 0) {
                                BusEvent busEvent = new BusEvent("open_fans_prop_bag");
                                busEvent.setShowNum(bean.show_num);
                                busEvent.setName(bean.name);
                                busEvent.setUrl(bean.url);
                                EventBus.getDefault().post(busEvent);
                                break;
                            }
                        }
                    }
                    current_select_knapsack = true;
                } else {
                    current_select_knapsack = false;
                }
                mCurrentSelect = position;
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        try {
            String string = new PreferenceStore(StoreConfig.DEFAULT_STORE_NAME).getStringWithDefault(((ApiParams.ConfigKeys) null).sysParamKey, "");
            SysParamBean package_list =new Gson().fromJson(string,SysParamBean.class);
            // With no stored parameters or an empty count list this returns early.
            // chooseGiftCountPop then stays null, and the count button does nothing.
            if (package_list == null || package_list.seng_gift_num.size() == 0) {
                return;
            }
            // The popup lists the configured counts, and its listener maps the chosen entry onto
            // choose_gift_count.
            chooseGiftCountPop = new ChooseGiftCountPop(this, package_list.seng_gift_num);
            chooseGiftCountPop.setOnPopItemClickListener(new ChooseGiftCountPop.OnPopItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        SysParamBean.ChooseGiftCountBean giftCountBean = (SysParamBean.ChooseGiftCountBean) adapter.getData().get(position);
                        String choose_type = giftCountBean.type;
                        String choose_count = giftCountBean.gift_count;
                        // Type "0" means send all; it is stored as -1 and resolved in sendGift.
                        // Any other type parses gift_count, so "10" becomes 10. The label always
                        // shows the raw gift_count text.
                        if ("0".equals(choose_type)) {
                            choose_gift_count = -1; //显示全部
                        } else {
                            choose_gift_count = StringUtils2.toInt(choose_count);
                        }

                        tv_gift_count.setText(choose_count);
                        chooseGiftCountPop.dismiss();
                    } catch (Exception e) {
                    }


                }
            });
        } catch (Exception e) {
            Logger2.error("选择礼物数量,e:" + e.getMessage());
        }

    }

    /**
     * Count for each send: 1 by default, -1 for all, otherwise the count picked in the popup.
     */
    private int choose_gift_count = 1;


    /**
     * Sends the gift selected on the current page and advances the combo. A negative id means
     * nothing is selected and only shows a hint, and gifts of type "0" cannot be given. An
     * exception from any step is printed, and that press sends nothing further.
     */
    private void sendGift() {
        try {
            GivingGifFragment fragment = (GivingGifFragment) fragments.get(mCurrentSelect);
            int id = fragment.getCurrentSelectedGiftId();
            if (id < 0) {
                ToastUtils.show("请选择一种礼物");
                return;
            }

            GiftsListsInfo.GiftBean gift = fragment.getCurrentSelectGif();

            if (gift == null) {
                return;
            }

            if (!TextUtils.isEmpty(gift.type)) {
                if (gift.type.equals("0")) {
                    ToastUtils.show("不支持赠送");
                    return;
                }
            }

            int temp_gift_count = choose_gift_count;
            if (temp_gift_count == -1) {
                // 选择全部数量
                if (!current_select_knapsack) {
                    // In the shop tabs, all means as many as the balance buys, by integer
                    // division: a balance of "100" and a price of "30" give 3. A balance below one
                    // price still sends 1. In the bag tab, all means the whole stock held in
                    // gift.num.
                    int gift_index = StringUtils2.toInt(gift.price);
                    int gift_count_can = StringUtils2.toInt(balance) / gift_index;
                    if (gift_count_can < 1) {
                        temp_gift_count = 1;
                    } else {
                        temp_gift_count = gift_count_can;
                    }
                } else {
                    temp_gift_count = StringUtils2.toInt(gift.num);
                }

            }

            //同一礼物继续连击，换了礼物则连击次数和累计数量重新计算
            if (TextUtils.equals(lastGiftID, gift.id)) {
                doubleHitCount += 1;//连击次数+1
                totaltimes += temp_gift_count;//累计数量
            } else {
                // Sending gift "7" twice with a count of 10 gives multClick 2 and totaltimes 20.
                // Switching to another gift restarts at 1 and at that gift's count. The countdown
                // resets these fields when it runs out.
                lastGiftID = gift.id;
                doubleHitCount = 1;
                totaltimes = temp_gift_count;
            }

            // The combo figures are written onto the bean, so the gift object handed to
            // LiveSendGift carries them.
            gift.multClick = doubleHitCount;
            gift.totaltimes = totaltimes;

            // Bag sends set isUpdateGift, so onDestroyView asks for a gift refresh, and they are
            // only sent while the stock is above 0. The combo timer restarts in both branches.
            if (current_select_knapsack) {
                isUpdateGift = true;
                if (StringUtils2.toInt(gift.num) > 0) {
                    LiveSendGift.getInstance().setSendCallback(callback);
                    LiveSendGift.getInstance().sendGift("", "", getActivity(), gift, anchor_id, "live_knapsack", room_id, temp_gift_count);
                }
            } else {
                LiveSendGift.getInstance().setSendCallback(callback);
                LiveSendGift.getInstance().sendGift("", "", getActivity(), gift, anchor_id, git_mode, room_id, temp_gift_count);

            }
            // Each press restarts the countdown, so the combo stays open as long as presses keep
            // coming.
            startDoubleClickTimer();
            Logger2.debug(TAG, "gif name = " + gift.name + "----gif price =" + gift.price + "-----" + current_select_knapsack);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Registers with EventBus before any view exists, then copies the send parameters and the gift
     * map from the arguments. Without arguments every one of these fields stays null.
     * onDestroyView holds the matching unregister.
     */
    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            balance = bundle.getString("balance");
            anchor_id = bundle.getString("anchor_id");
            git_mode = bundle.getString("git_mode");
            room_id = bundle.getString("room_id");
            giftid = bundle.getString("giftid");
            frommode = bundle.getString("frommode");
            allGifts = (LinkedHashMap<String, List<GiftsListsInfo.GiftBean>>) bundle.getSerializable("gif_list");
        }
    }

    /**
     * Sizes the window to full width and 476dp high, anchors it to the bottom with a slide
     * animation and a transparent background, then lets the base class create the view.
     */
    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        int height = DensityUtil.dp2px(getActivity(), 476);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = height;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Stops the combo countdown and posts refresh_gift once any send has been made from the bag
     * tab. It then unregisters from EventBus, pairing with onCreate.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (linkTimer != null) {
            linkTimer.cancel();
        }
        if (EventBus.getDefault() != null) {
            if (isUpdateGift) {
                EventBus.getDefault().post(new BusEvent("refresh_gift"));
            }
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Tells listeners the dialog closed, then posts gift_message_by_double marked as dismissed so
     * the combo display is reset, all before the base class finishes the dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().post(new GiftDialogDismissEvent());
        // 重置连击view
        BusEvent busEvent = new BusEvent("gift_message_by_double");
        busEvent.setDismissed(true);
        EventBus.getDefault().post(busEvent);

        super.onDismiss(dialog);
    }

    @Override
    public int getContentLayOut() {
        return R.layout.dialog_giving_gifs;
    }

    /**
     * Handles update_prop_gift on the main thread. A remaining count of 0 removes the bag entry at
     * the event's position; otherwise that entry's num becomes the new count as text, so 4 gives
     * "4". Other event types are ignored, and any exception is printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(BusEvent event) {
        try {
            // isDetached is only checked on API 18 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }

            if (event == null) {
                return;
            }
            if ("update_prop_gift".equals(event.getType())) {
                int margin = event.getCount();
                int oldpostion = event.getPosition();
                List<GiftsListsInfo.GiftBean> list = allGifts.get("背包");
                if (margin == 0) {
                    list.remove(oldpostion);
                } else {
                    list.get(oldpostion).num = margin + "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes clicks: recharge opens the top-up screen, send calls sendGift, the three outer
     * layouts close the dialog, and the count button toggles the popup.
     */
    @OnClick({R.id.btn_gift_send, R.id.ll_charge, R.id.ll_charge_total, R.id.ll_choose_count, R.id.laytou_live_gift, R.id.laytou_live_gift_info_total, R.id.layout_gift_show_info})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.ll_charge:
                // 直接跳转余额充值
                ImageViewerLauncher.openRecharge(mContext);
                break;
            case R.id.btn_gift_send:
                // 展示连击效果，发送礼物
                sendGift();
                break;
            case R.id.layout_gift_show_info:
            case R.id.laytou_live_gift_info_total:
            case R.id.laytou_live_gift:
                dismiss();
                break;
            case R.id.ll_choose_count:
                // 选择礼物数量
                if (chooseGiftCountPop != null) {
                    if (chooseGiftCountPop.isShowing()) {
                        chooseGiftCountPop.dismiss();
                    } else {
                        chooseGiftCountPop.showPopupWindow(ll_choose_count);
                    }
                }
                break;
        }
    }

    /**
     * Combo state shared by sendGift and the timer thread: the number of presses on the same gift
     * and their summed count. Both reset when the countdown ends.
     */
    private int doubleHitCount = 1;//单个礼物连击次数
    private int totaltimes = 0;//连击累计数量

    /**
     * Moves countdown updates onto the main thread. What 1 shows the seconds left on the send
     * button; what 0 restores the button text and posts gift_message_by_double to end the combo
     * display. The null checks cover a button that is no longer bound.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 连击时间
                case 1:
                    if (btn_gift_send != null) {
                        btn_gift_send.setText("连击(" + remain_link_time + ")");
                    }
                    break;
                case 0:
                    if (btn_gift_send != null) {
                        btn_gift_send.setText("赠送");
                    }
                    BusEvent busEvent = new BusEvent("gift_message_by_double");
                    EventBus.getDefault().post(busEvent);
                    break;
            }
        }
    };

    // 连击时间
    private int remain_link_time;

    /**
     * Sets the indicator width before initView, so the indicator built there picks it up.
     */
    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lineWidth = DensityUtil.dp2px(getActivity(), 12);
        initView();

    }




    /**
     * Receiver for gift_action clicks on the showcase areas; with none set, those clicks do
     * nothing.
     */
    public void setCommonClickCallback2(ImageLoadCallback commonClickCallback2) {
        this.commonClickCallback2 = commonClickCallback2;
    }

    /**
     * 重新设置余额
     */
    public void setMoneyData(final String money) {
        balance = money;
        // The view may not be bound yet, but sendGift still uses the stored balance.
        if (tv_money != null) {
            tv_money.setText(!TextUtils.isEmpty(balance) ?
                    MiChatApplication.moneyName + " " + balance : " 未知");
        }
    }

    /**
     * Cancels the countdown and zeroes the seconds left. It does nothing when no timer is running,
     * so it can be called before every start.
     */
    public void stopDoubleClickTimer() {
        try {
            if (linkTimer != null) {
                linkTimer.cancel();
                linkTimer = null;
                remain_link_time = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh countdown of SHOW_TIME in whole seconds, with the first tick after 100 ms and
     * then one every second. With 3 seconds, the ticks show 2 and then 1, and the third tick
     * resets the combo fields, posts what 0 and stops the timer. The task runs on the Timer's own
     * thread, so all UI work goes through mHandler.
     */
    private void startDoubleClickTimer() {
        stopDoubleClickTimer();
        remain_link_time = GiftItemLayout.SHOW_TIME / 1000;
        linkTimer = new Timer();
        final TimerTask linkTimerTask = new TimerTask() {
            @Override
            public void run() {
                remain_link_time -= 1;
                if (remain_link_time <= 0) {
                    doubleHitCount = 1;
                    totaltimes = 0;
                    lastGiftID = "";
                    mHandler.sendEmptyMessage(0);
                    stopDoubleClickTimer();
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            }
        };
        linkTimer.schedule(linkTimerTask, 100, 1000);
    }

    // 清除连击
    public void clearDoubleGift() {
        // Ends a running combo at once and does nothing when no countdown is left. It does not
        // reset lastGiftID or the counters, so the next send of the same gift continues the combo.
        if (remain_link_time > 0) {
            mHandler.sendEmptyMessage(0);
            stopDoubleClickTimer();
        }
    }

    /**
     * Pushes new bag gifts into the last page, which is taken as the bag tab. It then marks every
     * stored bag item as shown, so onPageSelected stops posting the open-bag events. Null or empty
     * input, or having no pages, changes nothing.
     */
    public void updateBagData(List<GiftsListsInfo.GiftBean> gif_bean) {
        try {
            if (gif_bean == null || gif_bean.size() == 0) {
                return;
            }
            if (fragments == null || fragments.size() == 0) {
                return;
            }

            GivingGifFragment fragment = (GivingGifFragment) fragments.get(fragments.size() - 1);
            fragment.updateBagData(gif_bean);

            List<GiftsListsInfo.GiftBean> list = allGifts.get("背包");
            for (GiftsListsInfo.GiftBean bean : list) {
                bean.is_show = 1;
                bean.fans_is_show = 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On selection, hides every showcase part and then shows at most one: the weekly star
     * background, the weekly star crown layout, or the gift's prompt card. On deselection the area
     * is hidden but keeps its space.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftSelectEvent event) {
        if (event == null) {
            return;
        }
        GiftsListsInfo.GiftBean giftBean = event.getGift();
        if (giftBean == null) {
            return;
        }
        if (giftBean.isSelected) {
            // 选择了这个礼物
            // 1.先隐藏所有展示区域
            bg_gift_show_info.setVisibility(View.GONE);
            bg_gift_show_info.setBackground(null);
            layout_data_total.setVisibility(View.GONE);
            layout_gift_info_total.setVisibility(View.GONE);
            if (giftBean.zhouxing != null) {
                // 2.优先判断是否存在周星礼物展示,男女昵称存在任意一个，优先展示周星
                if (TextUtils.isEmpty(giftBean.zhouxing.getManname()) && TextUtils.isEmpty(giftBean.zhouxing.getGirlname())) {
                    layout_gift_show_info.setVisibility(View.VISIBLE);
                    bg_gift_show_info.setVisibility(View.VISIBLE);
                    String zhouxing_back = giftBean.zhouxing.getBackimg();
                    if (!TextUtils.isEmpty(zhouxing_back) && zhouxing_back.startsWith("http")) {
                        BitmapLoader.loadRound(mContext, zhouxing_back, bg_gift_show_info, 16);
                        bg_gift_show_info.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(giftBean.gift_action)) {
                                    if (commonClickCallback2 != null) {
                                        commonClickCallback2.onclick(1, giftBean.gift_action, "");
                                    }
                                }
                            }
                        });
                        return;
                    }
                    // 没有周星背景图时按普通礼物展示
                } else {
                    // 存在礼物周星皇冠图标
                    layout_gift_show_info.setVisibility(View.VISIBLE);
                    // With either name present, the crown layout is filled. Each image and name is
                    // set only when present, so a missing one keeps whatever the view showed
                    // before.
                    layout_gift_top_name.setText(giftBean.name + "-周星冠名");

                    if (!TextUtils.isEmpty(giftBean.zhouxing.getMan()) && giftBean.zhouxing.getMan().startsWith("http")) {
                        BitmapLoader.loadRound(mContext, giftBean.zhouxing.getMan(), svga_head_top, 54);
                    }
                    if (!TextUtils.isEmpty(giftBean.zhouxing.getManname())) {
                        tv_gift_nickname_top.setText(giftBean.zhouxing.getManname() + "");
                    }

                    if (!TextUtils.isEmpty(giftBean.zhouxing.getGirl()) && giftBean.zhouxing.getGirl().startsWith("http")) {
                        BitmapLoader.loadRound(mContext, giftBean.zhouxing.getGirl(), svga_head_down, 54);
                    }

                    if (!TextUtils.isEmpty(giftBean.zhouxing.getGirlname())) {
                        tv_gift_nickname_down.setText(giftBean.zhouxing.getGirlname());
                    }

                    if (!TextUtils.isEmpty(giftBean.gift_backimg) && giftBean.gift_backimg.startsWith("http")) {
                        BitmapLoader.loadBackground(mContext, giftBean.gift_backimg, layout_data_total);
                    }

                    // Clicks forward gift_action to commonClickCallback2 with code 1, as the other
                    // two showcase areas do.
                    layout_data_total.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(giftBean.gift_action)) {
                                if (commonClickCallback2 != null) {
                                    commonClickCallback2.onclick(1, giftBean.gift_action, "");
                                }
                            }
                        }
                    });
                    return;
                }
            }
            // 3.判断此礼物是否有礼物展示
            if (!TextUtils.isEmpty(giftBean.prompt)) {
                layout_gift_show_info.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(giftBean.url) && giftBean.url.startsWith("http")) {
                    BitmapLoader.load(mContext, giftBean.url, svga_gift_img);
                }
                tv_gift_name.setText("" + giftBean.name);
                // The prompt is parsed as HTML, so any styling markup in it is rendered.
                tv_gift_info_down.setText(Html.fromHtml(giftBean.prompt));
                if (!TextUtils.isEmpty(giftBean.gift_backimg) && giftBean.gift_backimg.startsWith("http")) {
                    BitmapLoader.loadBackground(mContext, giftBean.gift_backimg, layout_gift_info_total);
                }
                layout_gift_info_total.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(giftBean.gift_action)) {
                            if (commonClickCallback2 != null) {
                                commonClickCallback2.onclick(1, giftBean.gift_action, "");
                            }
                        }
                    }
                });


            } else {
                // A gift with no prompt hides the area but keeps its layout space.
                layout_gift_show_info.setVisibility(View.INVISIBLE);

            }


        } else {
            // 不选中
            layout_gift_show_info.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies a loaded background drawable to its target view and makes the view visible. It is
     * skipped when the dialog is detached or hidden (checked on API 18 and above), or when either
     * value is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(GiftBackgroundEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if (event == null) {
            return;
        }
        try {
            if (event.drawable != null && event.view != null) {
                event.view.setBackground(event.drawable);
                event.view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
