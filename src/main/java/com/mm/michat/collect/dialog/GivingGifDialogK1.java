/*
 * A bottom-anchored dialog that lets the user pick a gift from tabbed categories and send it to a
 * chosen user. onCreate reads the balance, the target, the send mode and a category-to-gifts map
 * from the arguments. initView turns each non-null category into a GivingGifFragment page with a
 * matching tab title. The send button takes the gift selected on the page at currentPage, works
 * out a count and tracks combo state across repeated sends of the same gift. It then hands the
 * request to the LiveSendGift singleton and starts a one-second Timer whose ticks reach the button
 * label through a main-looper Handler. The last page is treated as the bag page, and EventBus
 * events keep bag counts current, close the dialog or fill the gift info panel.
 */
package com.mm.michat.collect.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.collect.bean.BlindSendGiftBean;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.fragment.GivingGifFragment;
import com.mm.michat.zego.sendgift.LiveSendGift;
import com.mm.michat.zego.utils.AnimUtils;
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

import razerdp.basepopup.BasePopupWindow;
import razerdp.widget.QuickPopup;

import unnamed.ImageViewerLauncher;
import unnamed.GiftMessage;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.EventBus;
import com.mm.framework.magicindicator.ViewPagerHelper;
import unnamed.BitmapLoader;
import unnamed.LiveUtils;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ApiParams;
import unnamed.ReqCallback;
import unnamed.GiftDialogDismissEvent;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import unnamed.ImageLoadCallback;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.PreferenceStore;
import unnamed.BusEvent;
import razerdp.widget.PopupBuilder;
import razerdp.basepopup.AnimationConfig;
import unnamed.GiftSelectEvent;
import unnamed.DensityUtil;
import unnamed.StoreConfig;
import androidx.core.content.ContextCompat;
import unnamed.StringUtils2;
import unnamed.FragmentListPagerAdapter;
import androidx.annotation.Nullable;
import unnamed.Logger2;
import unnamed.ToastUtils;

/*
* 送礼弹窗
* */
public class GivingGifDialogK1 extends BaseDialogFragment {

    /**
     * Tag for the Log.i line written after each send attempt.
     */
    private String logTag = "GivingGifDialog";

    /**
     * Fee string read from the arguments and shown in the add-friend tip under the gift list.
     */
    private String friendFee;
    /**
     * Set through setCommonClickCallback2 and called with a gift's gift_action when an info panel
     * is tapped. While it is null, those taps do nothing.
     */
    private ImageLoadCallback commonClickCallback;

    /**
     * Raw balance string from the arguments or from setMoneyData. It is shown in tv_money and
     * parsed with StringUtils2.toInt when the count is "all".
     */
    private String balance;
    /**
     * Mode passed to LiveSendGift for gifts on non-bag pages. Bag gifts are sent with the fixed
     * mode "dating_knapsack" instead.
     */
    private String giftMode;
    private String roomId;

    /**
     * Together with giftId, this is forwarded unchanged to every GivingGifFragment built in
     * initView. Inside sendGift, a local int named giftId hides this field.
     */
    private String fromMode;
    private String giftId;

    //当前送给谁
    private int giftWho;
    /**
     * When toGiftUserId is non-empty, initView uses these target fields to seed giftUserId and the
     * avatar and name views. toGiftUserId also decides addFriendFlag in onCreate.
     */
    private String toGiftHead;
    private String toGiftName;
    private String toGiftUserId;
    private String toGiftSex;

    /**
     * fragments and pageTitles are filled together in initView, so the same index names the same
     * category. The order follows the iteration order of giftListMap.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();

    @BindView(R.id.iv_gift_arrow)
    public ImageView iv_gift_arrow;      // 礼物数量箭头

    @BindView(R.id.ll_change_love)
    public LinearLayout ll_change_love;
    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.tv_identity)
    public TextView tv_identity;
    @BindView(R.id.tv_love_name)
    public TextView tv_love_name;
    @BindView(R.id.iv_love_arrow)
    public ImageView iv_love_arrow;

    @BindView(R.id.tv_money)
    public TextView tv_money;
    @BindView(R.id.ll_charge)
    public LinearLayout ll_charge;

    @BindView(R.id.tv_tips)
    public TextView tv_tips;

    @BindView(R.id.ll_choose_count)
    public LinearLayout ll_choose_count;
    @BindView(R.id.tv_gift_count)
    public TextView tv_gift_count;     //礼物数量
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;   // 指示器
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.btn_gift_send)
    public RoundButton btn_gift_send;

    /**
     * Index into fragments used by sendGift and by onPageSelected. It stays 0 until the first page
     * change.
     */
    private int currentPage = 0;

    /**
     * True while the selected page is the last one. sendGift then counts and sends from bag stock
     * instead of from the coin balance.
     */
    public boolean isLastPage = false;

    //是否送过背包礼物
    private boolean hasDoubleGift = false;

    //上一次礼物ID
    private String lastGiftId;
    //上一次礼物连击次数
    private int clickCount = 1;
    //上一次礼物 累计个数
    private int totalClickCount = 0;

    /**
     * Either "0" or "1", as set in onCreate. It is passed as the first argument of every
     * LiveSendGift.sendGift call.
     */
    private String addFriendFlag = "0";

    // 礼物分类数据
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> giftListMap;


    private int horizontalPadding;

    private String anchorId;
    /**
     * Brings Timer ticks back to the main thread so the button can be touched. Message 0 ends a
     * combo: it restores the "赠送" label and posts "gift_message_by_double". Message 1 shows the
     * seconds left as "连击(n)". The null check covers a view that is already unbound.
     */
    public Handler doubleClickHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (btn_gift_send != null) {
                        btn_gift_send.setText("赠送");
                    }
                    BusEvent busEvent = new BusEvent("gift_message_by_double");
                    EventBus.getDefault().post(busEvent);
                    break;
                case 1:
                    if (btn_gift_send != null) {
                        btn_gift_send.setText("连击(" + doubleClickCountdown + ")");
                    }
                    break;
            }
        }
    };
    /**
     * Seconds left in the current combo window. The Timer thread decrements it and the Handler
     * reads it. A value of 0 means no combo is running, which clearDoubleGift relies on.
     */
    private int doubleClickCountdown;
    /**
     * Non-null only while a countdown runs. stopDoubleClickTimer cancels it and sets it back to
     * null.
     */
    private Timer doubleClickTimer = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens first so that both onEventBus handlers can receive events.
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            balance = bundle.getString("balance");
            friendFee = bundle.getString("friend_fee");
            anchorId = bundle.getString("anchor_id");
            giftWho = bundle.getInt("giftWho");
            giftMode = bundle.getString("git_mode");
            roomId = bundle.getString("room_id");
            fromMode = bundle.getString("frommode");
            giftId = bundle.getString("giftid");
            toGiftUserId = bundle.getString("toGiftUserId");
            toGiftName = bundle.getString("toGiftName");
            toGiftHead = bundle.getString("toGiftHead");
            toGiftSex = bundle.getString("toGiftSex");
            // Unchecked cast of the serialized map. Its iteration order becomes the tab order
            // built in initView.
            giftListMap = (LinkedHashMap<String, List<GiftsListsInfo.GiftBean>>) bundle.getSerializable("gif_list");
            boolean isAddFriend = bundle.getBoolean("is_add_friend",false);
            // The flag is "0" only when there is no preset target and is_add_friend is false. For
            // example, an empty toGiftUserId with is_add_friend=false gives "0", while a non-empty
            // user id or is_add_friend=true gives "1".
            if(TextUtils.isEmpty(toGiftUserId) && !isAddFriend)
                addFriendFlag = "0";
            else
                addFriendFlag = "1";
        }
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Fixed 506dp sheet height. The window is made full width, bottom-gravity and transparent
        // before the base class creates the content view.
        int height = DensityUtil.dp2px(getActivity(), 506);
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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        horizontalPadding =  DensityUtil.dp2px(getActivity(), 10);
        initView();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops further ticks from posting to the Handler after the views are
        // gone.
        if (doubleClickTimer != null) {
            doubleClickTimer.cancel();
        }
        if (EventBus.getDefault() != null) {
            // When any bag gift was sent while the dialog was open, other subscribers are asked to
            // reload gifts through "refresh_gift".
            if (hasDoubleGift) {
                EventBus.getDefault().post(new BusEvent("refresh_gift"));
            }
            EventBus.getDefault().unregister(GivingGifDialogK1.this);
        }
    }

    private void initView() {
        // When the tip is hidden, the target name is capped at 7 characters by an input filter.
        if(LiveConstants.hideGiftTips){
            tv_tips.setVisibility(View.GONE);
            InputFilter[] filters={new InputFilter.LengthFilter(7)};//限制长度为7
            tv_love_name.setFilters(filters);

        }
        // Categories with a null list are skipped as a whole, so every title still lines up with
        // its fragment.
        if (giftListMap != null && giftListMap.size() != 0) {
            for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : giftListMap.entrySet()) {
                List<GiftsListsInfo.GiftBean> list = entry.getValue();
                if (list != null) {
                    String key = entry.getKey();
                    pageTitles.add(key);
                    fragments.add(GivingGifFragment.newInstance(mContext, list, key, fromMode, giftId));
                }
            }
        }

        // Without a balance the label reads " 未知" rather than a coin amount.
        tv_money.setText(!TextUtils.isEmpty(balance) ? (MiChatApplication.coinName + " " + balance) : " 未知");
        tv_tips.setText("送" + friendFee + "聊币礼物可以加好友");
        initMagicIndicator();
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(onPageChangeListener);

        // The count options come from the cached system-parameter JSON. If nothing is cached, Gson
        // gets an empty string and returns null, so no popup is built. In that case the count row
        // does nothing and giftCount stays at 1.
        String chooseGiftCount = new PreferenceStore(StoreConfig.DEFAULT_STORE).getStringWithDefault(ApiParams.Keys.SYS_PARAM, "");
        SysParamBean sysParamBean = new Gson().fromJson(chooseGiftCount, SysParamBean.class);
        try {
            if (sysParamBean != null && sysParamBean.seng_gift_num.size() != 0 && getContext() != null) {
                chooseCountPop = new ChooseGiftCountPop(this, sysParamBean.seng_gift_num);
                chooseCountPop.setOnPopItemClickListener(new ChooseGiftCountPop.OnPopItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        try {
                            SysParamBean.ChooseGiftCountBean bean = (SysParamBean.ChooseGiftCountBean) adapter.getData().get(position);
                            String type = bean.type;
                            String value = bean.gift_count;
                            // An option of type "0" stores -1, which sendGift reads as "send all".
                            // Any other option parses gift_count as a number. A failed parse is
                            // swallowed and leaves giftCount unchanged.
                            if ("0".equals(type)) {
                                giftCount = -1;
                            }else{
                                giftCount = Integer.parseInt(value);
                            }
                            tv_gift_count.setText(value);
                            chooseCountPop.dismiss();
                        } catch (Exception e) {

                        }
                    }
                });
                chooseCountPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        animateArrow(-180f, 0, iv_gift_arrow);
                    }
                });


            }
        } catch (Exception e) {
        }

        // A target preset in the arguments becomes the recipient of sends, and the avatar and name
        // views are filled from it.
        if(!TextUtils.isEmpty(toGiftUserId)){
            giftUserId = toGiftUserId;
            LiveUtils.loadCachedOrUrl(toGiftHead,cir_head);
            tv_love_name.setText(toGiftName);
            tv_identity.setText(toGiftName);
        }
    }


    @Override
    public int getContentLayOut() {
        return R.layout.dialog_giving_gifs_blind;
    }


    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_gift_send,
            R.id.ll_choose_count, R.id.ll_charge, R.id.ll_change_love, 2131363594,
            R.id.layout_gift_show_info, R.id.laytou_live_gift, R.id.laytou_live_gift_info_total,
            R.id.cir_head})
    public void onViewClick(View view) {
        // The three info-panel container ids fall through to dismiss(), so tapping the overlay
        // area closes the dialog. Ids not handled by a case do nothing.
        switch (view.getId()) {
            case R.id.btn_gift_send:
                sendGift();
                break;
            case R.id.ll_choose_count:
                // The count row toggles the popup. When the options could not be loaded in
                // initView, chooseCountPop is null and the tap is ignored.
                if (chooseCountPop != null) {
                    if (chooseCountPop.isShowing()) {
                        chooseCountPop.dismiss();
                    } else {
                        chooseCountPop.showPopupWindow(ll_choose_count);
                        animateArrow(0, -180f, iv_gift_arrow);
                    }
                }
                break;
            case R.id.ll_charge:
                ImageViewerLauncher.startRecharge(mContext);
                break;
            case R.id.ll_change_love:
                showLoveChangePopup();
                break;
            case R.id.layout_gift_show_info:
            case R.id.laytou_live_gift:
            case R.id.laytou_live_gift_info_total:
                dismiss();
                break;
            case R.id.cir_head:
                LiveUtils.showBottomDialog(mContext,giftUserId,anchorId,roomId);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a dropdown under ll_change_love with one row for each entry in blindSendGifts. A row
     * is labelled with the sex name when who is 0, "男嘉宾" when who is 1, and "女嘉宾" for any other
     * value. An empty list gives an empty popup.
     */
    private void showLoveChangePopup() {
        QuickPopup changeLovePopup = PopupBuilder.create(this)
                .setContentView(R.layout.popup_change_love)
                .build(new AnimationConfig()
                        .setShowAnimation(AnimUtils.getYTranslateAnimation(200, -1, 0))
                        .setHideAnimation(AnimUtils.getYTranslateAnimation(200, 0, -1))
                        .setOffsetX(DensityUtil.dp2px(mContext, 2))
                        .setOffsetY(DensityUtil.dp2px(mContext, 10))
                        .setDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                animateArrow(180f, 0, iv_love_arrow);
                            }
                        })
                        .setBackgroundColor(Color.parseColor("#00000000")))
                .anchorTo(ll_change_love);
        changeLovePopup.setPopupFadeEnable(true);
        changeLovePopup.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);


        LinearLayout ll_who_base = (LinearLayout) changeLovePopup.findViewById(R.id.ll_who_base);
        // Clears the row container before the rows are added.
        ll_who_base.removeAllViews();

        for (BlindSendGiftBean bean: blindSendGifts) {
            View chooseItem = View.inflate(getContext(),R.layout.popup_change_love_item,null);
            RoundButton rb_who = chooseItem.findViewById(R.id.rb_who);
            int who = bean.getWho();
            String whoName;
            if(who == 0){
                whoName = LiveUtils.getSexName(bean.getSex());
            }else{
                whoName = who == 1? "男嘉宾": "女嘉宾";
            }
            rb_who.setText(whoName);

            ll_who_base.addView(chooseItem);
            chooseItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        changeLovePopup.dismiss();
                        // Picking the user who is already the recipient only closes the popup. Any
                        // other pick switches the target through setBlindTarget.
                        if(bean.getUser_id().equals(giftUserId)){
                            return;
                        }

                        setBlindTarget(bean);

                    }catch (Exception e){

                    }
                }
            });
        }

        animateArrow(0, 180f, iv_love_arrow);
    }

    //当前送礼对象的用户ID
    private String giftUserId;
    //速配座位信息列表
    private List<BlindSendGiftBean> blindSendGifts = new ArrayList<>();

    //选择速配目标 设置其他环境
    private void setBlindTarget(BlindSendGiftBean target){
        // Ends any running combo first, so combo counts do not carry over from one recipient to
        // the next.
        clearDoubleGift();

        blindWho = target.getWho();

        tv_identity.setText(target.getName());
        tv_love_name.setText(target.getName());
        LiveUtils.loadCachedOrUrl(target.getHead(),cir_head);
        giftUserId = target.getUser_id();
    }

    /**
     * Acts only while a countdown is running. It sends message 0 to reset the label and post the
     * combo-end event, then stops the timer.
     */
    public void clearDoubleGift(){
        if (doubleClickCountdown > 0) {
            doubleClickHandler.sendEmptyMessage(0);
            stopDoubleClickTimer();
        }
    }

    /**
     * Number of gifts per send. It defaults to 1 and is -1 when "all" was chosen in the count
     * popup.
     */
    private int giftCount = 1;

    private void sendGift() {
        try {
            // The page at currentPage supplies the selection. A failing cast or a bad index is
            // caught by the outer catch and printed.
            GivingGifFragment fragment = (GivingGifFragment) fragments.get(currentPage);
            int giftId = fragment.getCurrentSelectedGiftId();
            // A negative id means nothing is selected on that page, so the user gets a toast and
            // nothing is sent.
            if (giftId < 0) {
                ToastUtils.show("请选择一种礼物");
                return;
            }
            GiftsListsInfo.GiftBean entity = fragment.getCurrentSelectGif();
            if (entity != null) {
                int giftNum = this.giftCount;
                // "All" depends on the page. For coin gifts it is balance / price: a balance of
                // "1000" and a price of "30" give 33. A price above the balance gives 0, which is
                // raised to 1. For bag gifts it is the stock in entity.num.
                if (giftNum == -1) {
                    //选择全部礼物
                    if (!isLastPage) {
                        int itemPrice = StringUtils2.toInt(entity.price);
                        int all = StringUtils2.toInt(balance);
                        giftNum = all / itemPrice;
                        if (giftNum < 1) {
                            giftNum = 1;
                        }
                    } else {
                        //背包礼物 送所有
                        giftNum = StringUtils2.toInt(entity.num);
                    }
                }

                // The same gift id as the last send continues the combo: sending 10 twice gives
                // clickCount 1 then 2, and totalClickCount 10 then 20. A different id starts over
                // at 1 and that send's count. The timer clears lastGiftId when the window ends.
                if (TextUtils.equals(lastGiftId, entity.id)) {
                    //连击同一礼物
                    clickCount = clickCount + 1;
                    totalClickCount = totalClickCount + giftNum;
                } else {
                    //连击不同礼物
                    lastGiftId = entity.id;
                    clickCount = 1;
                    totalClickCount = giftNum;
                }
                // The combo number and running total travel on the gift object that is handed to
                // LiveSendGift.
                entity.multClick = clickCount;
                entity.totaltimes = totalClickCount;

                Logger2.log("连击送礼，连击次数:" + entity.multClick + "，此次个数:" + giftNum + " 上次累计个数:" + totalClickCount +
                        " 当前值gif.totaltimes:" + entity.totaltimes);


                // A bag send makes a request only when stock is above 0. The combo fields above
                // and the countdown below are updated either way.
                if (isLastPage) {
                    //送背包礼物
                    hasDoubleGift = true;
                    if (StringUtils2.toInt(entity.num) > 0) {
                        // The callback is set on the shared singleton just before each send, so
                        // results go to this dialog's callback.
                        LiveSendGift.getInstance().setSendCallback(sendCallback);
                        LiveSendGift.getInstance().sendGift(addFriendFlag,anchorId, getActivity(), entity, giftUserId, "dating_knapsack", roomId, giftNum);
                    }
                }
                else {
                    LiveSendGift.getInstance().setSendCallback(sendCallback);
                    LiveSendGift.getInstance().sendGift(addFriendFlag,anchorId, getActivity(), entity, giftUserId, giftMode, roomId, giftNum);
                }
                // Each send restarts the countdown, which extends the combo window.
                startDoubleClickTimer();
                Log.i(logTag, "gif name = " +  entity.name +"----gif price =" + entity.price+ "-----" + isLastPage);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ReqCallback sendCallback = new ReqCallback() {
        @Override
        public void onSuccess(String message, Object data) {
            if (data != null) {
                GiftMessage result = (GiftMessage) data;
                if (result != null && result.status > 0) {
                    int totalcost = result.totalCost;
                }
            }
        }

        @Override
        public void onFail(int code, String msg, Object data) {
        }
    };

    private void startDoubleClickTimer() {
        // Cancels any earlier timer so that only one countdown runs at a time.
        stopDoubleClickTimer();
        // Converts GiftItemLayout.SHOW_TIME from milliseconds to whole seconds. A value of 3000
        // would give 3: ticks at 100ms, 1100ms and 2100ms show "连击(2)", then "连击(1)", then reset
        // to "赠送".
        doubleClickCountdown = GiftItemLayout.SHOW_TIME / 1000;
        doubleClickTimer = new Timer();
        doubleClickTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread. When the count reaches 0, the combo fields are
                // reset here and only the label change goes through the Handler.
                doubleClickCountdown--;
                if (doubleClickCountdown <= 0) {
                    clickCount = 1;
                    totalClickCount = 0;
                    lastGiftId = "";
                    doubleClickHandler.sendEmptyMessage(0);
                    stopDoubleClickTimer();
                } else {
                    doubleClickHandler.sendEmptyMessage(1);
                }
            }
        }, 100, 1000);
    }

    /**
     * Setting the countdown to 0 marks the combo inactive for clearDoubleGift. The combo fields
     * themselves are left as they are.
     */
    public void stopDoubleClickTimer() {
        try {
            if (doubleClickTimer != null) {
                doubleClickTimer.cancel();
                doubleClickTimer = null;
                doubleClickCountdown = 0;
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one coloured tab title per entry in pageTitles, with no underline indicator because
     * getIndicator returns null. Tapping a title moves the ViewPager to that page, and
     * ViewPagerHelper keeps the tabs in step with swipes.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pageTitles == null ? 0 : pageTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                GifColorTransitionPagerTitleView simplePagerTitleView = new GifColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(pageTitles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#737373"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF7A21"));
                simplePagerTitleView.setTextSize(15.0f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pageIndex) {
            // Clears the selection on the page being left, which is still currentPage here, before
            // currentPage moves to the new index.
            GivingGifFragment lastFragment = (GivingGifFragment) fragments.get(currentPage);
            if (lastFragment != null) {
                lastFragment.clearAll();
            }
            // On entering the last page, "open_prop_bag" is posted at most once, for the first bag
            // gift with is_show 0. "open_fans_prop_bag" is posted at most once, for the first gift
            // with fans_is_show 0, and carries that gift's show_num, name and url. updateBagData
            // sets both flags to 1.
            List<GiftsListsInfo.GiftBean> lists = giftListMap.get("背包");
            if (pageIndex == pageTitles.size() - 1) {
                if (lists != null && lists.size() != 0) {
                    for (GiftsListsInfo.GiftBean gift : lists) {
                        if (gift.is_show == 0) {
                            EventBus.getDefault().post(new BusEvent("open_prop_bag"));
                            break;
                        }
                    }

                    for (GiftsListsInfo.GiftBean gift : lists) {
                        if (gift.fans_is_show == 0) {
                            BusEvent busEvent = new BusEvent("open_fans_prop_bag");
                            busEvent.setShowNum(gift.show_num);
                            busEvent.setName(gift.name);
                            busEvent.setUrl(gift.url);
                            EventBus.getDefault().post(busEvent);
                            break;
                        }
                    }
                }
                isLastPage = true;
            } else {
                isLastPage = false;
            }
            currentPage = pageIndex;
        }
    };


    private ChooseGiftCountPop chooseCountPop;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BusEvent event) {
        try {
            // Events that arrive after the fragment is detached are ignored on platforms where
            // that check is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }
            if (event == null) {
                return;
            }

            String action = event.getAction();
            // "update_prop_gift" carries the new stock in num and the list position in index. A
            // stock of 0 removes that bag entry, and any other value overwrites its num string. A
            // bad index or a missing bag list throws and is caught below.
            if ("update_prop_gift".equals(action)) {
                int num = event.getNum();
                int num2 = event.getIndex();
                List<GiftsListsInfo.GiftBean> list = giftListMap.get("背包");
                if (num == 0) {
                    //删除背包该礼物
                    list.remove(num2);
                } else {
                    //更新数量
                    list.get(num2).num = num + "";
                }
            } else if ("click_user_dialog_item".equals(action)) {
                // Tapping an item in the user dialog closes this gift dialog as well.
                dismiss();
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Listeners are told about the dismissal before the base class handles it. The
        // "gift_message_by_double" event sent here carries a dismissed flag.
        EventBus.getDefault().post(new GiftDialogDismissEvent());
        BusEvent busEvent = new BusEvent("gift_message_by_double");
        busEvent.setDismissed(true);
        EventBus.getDefault().post(busEvent);
        super.onDismiss(dialog);
    }


    /**
     * Set from the chosen seat in setBlindTarget. It is -1 until a seat is picked.
     */
    private int blindWho = -1;

    /**
     * Gives the new bag list to the last page's fragment. Every item in the stored "背包" list is
     * then marked shown, so onPageSelected will not post the open-bag events for those items.
     * Empty data changes nothing, and a missing bag entry throws and is caught.
     */
    public void updateBagData(List<GiftsListsInfo.GiftBean> data) {
        try {
            if (data != null && data.size() != 0 && fragments != null && fragments.size() != 0) {
                GivingGifFragment fragment = (GivingGifFragment) fragments.get(fragments.size() - 1);
                fragment.updateBagData(data);
                for (GiftsListsInfo.GiftBean gift : giftListMap.get("背包")) {
                    gift.is_show = 1;
                    gift.fans_is_show = 1;
                }
            }
        } catch (
                Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setCommonClickCallback2(ImageLoadCallback callback) {
        commonClickCallback = callback;
    }

    /**
     * The null check allows this to run before the views are bound. The stored balance is still
     * updated and is used by later "send all" counts.
     */
    public void setMoneyData(String balance){
        this.balance = balance;
        if(tv_money != null)
            tv_money.setText(!TextUtils.isEmpty(balance) ? (MiChatApplication.coinName + " " + balance) : " 未知");
    }





    /**
     * Views of the info panel that appears above the gift grid when a gift is selected.
     */
    @BindView(R.id.tv_gift_nickname_top)
    public TextView tv_gift_nickname_top;
    @BindView(R.id.tv_gift_nickname_down)
    public TextView tv_gift_nickname_down;
    @BindView(R.id.svga_head_top)
    public SVGAImageView svga_head_top;         //周星
    @BindView(R.id.svga_head_down)
    public SVGAImageView svga_head_down;        //周星
    @BindView(R.id.bg_gift_show_info)
    public SVGAImageView bg_gift_show_info;     //背景弹窗
    @BindView(R.id.layout_gift_top_name)
    public TextView layout_gift_top_name;
    @BindView(R.id.tv_gift_name)
    public TextView tv_gift_name;
    @BindView(R.id.tv_gift_info_down)
    public TextView tv_gift_info_down;
    @BindView(R.id.svga_gift_img)
    public SVGAImageView svga_gift_img;
    @BindView(R.id.layout_gift_show_info)
    public LinearLayout layout_gift_show_info;
    @BindView(R.id.layout_data_total)
    public LinearLayout layout_data_total;
    @BindView(R.id.layout_gift_info_total)
    public ConstraintLayout layout_gift_info_total;
    @SuppressLint("UseCompatLoadingForDrawables")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftSelectEvent event) {

        // A selected gift shows at most one of three panels. The weekly-star panel is used when
        // zhouxing has either name. Otherwise a banner is used when zhouxing has an http backimg.
        // Otherwise the prompt card is used when prompt is set. If none of these apply, the panel
        // area is hidden. A deselected gift also hides it.
        if (event == null){
            return;
        }
        GiftsListsInfo.GiftBean gift = event.getGift();
        if (gift == null) {
            return;
        }
        if(gift.isSelected){
            // All three sub-panels are hidden first, so that only the branch chosen below becomes
            // visible.
            bg_gift_show_info.setVisibility(View.GONE);
            layout_data_total.setVisibility(View.GONE);
            layout_gift_info_total.setVisibility(View.GONE);

            if (gift.zhouxing != null) {
                if (!TextUtils.isEmpty(gift.zhouxing.getManname()) || !TextUtils.isEmpty(gift.zhouxing.getGirlname())) {

                    layout_gift_show_info.setVisibility(View.VISIBLE);
                    layout_data_total.setVisibility(View.VISIBLE);
                    layout_gift_top_name.setText(gift.name + "-周星冠名");

                    // Images are loaded only for values starting with "http". Other values leave
                    // whatever image was shown before.
                    if (!TextUtils.isEmpty(gift.zhouxing.getMan()) && gift.zhouxing.getMan().startsWith("http")) {
                        BitmapLoader.loadRoundedImage(
                                mContext, gift.zhouxing.getMan(), svga_head_top, 20);
                    }
                    if (!TextUtils.isEmpty(gift.zhouxing.getManname())) {
                        tv_gift_nickname_top.setText("" + gift.zhouxing.getManname());
                    }
                    if (!TextUtils.isEmpty(gift.zhouxing.getGirl()) && gift.zhouxing.getGirl().startsWith("http")) {
                        BitmapLoader.loadRoundedImage(
                                mContext, gift.zhouxing.getGirl(), svga_head_down, 20);
                    }

                    if (!TextUtils.isEmpty(gift.zhouxing.getGirlname())) {
                        tv_gift_nickname_down.setText(gift.zhouxing.getGirlname());
                    }
                    if (!TextUtils.isEmpty(gift.gift_backimg) && gift.gift_backimg.startsWith("http")) {
                        BitmapLoader.loadBackground(
                                mContext, gift.gift_backimg, layout_data_total);
                    }
                    // The listener is attached anew on every selection, so a tap uses the
                    // currently selected gift's gift_action.
                    layout_data_total.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(gift.gift_action) && commonClickCallback != null) {
                                commonClickCallback.onclick(1, gift.gift_action, "");
                            }
                        }
                    });

                    return;
                }

                // Reached when zhouxing exists but has neither name. Without an http backimg,
                // control falls through to the prompt check, and bg_gift_show_info is left
                // visible.
                layout_gift_show_info.setVisibility(View.VISIBLE);
                bg_gift_show_info.setVisibility(View.VISIBLE);
                String backimg = gift.zhouxing.getBackimg();
                if (!TextUtils.isEmpty(backimg) && backimg.startsWith("http")) {
                    BitmapLoader.loadImage(mContext, backimg,bg_gift_show_info);
                    bg_gift_show_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(gift.gift_action) && commonClickCallback != null) {
                                commonClickCallback.onclick(1, gift.gift_action, "");
                            }
                        }
                    });
                    return;
                }
            }

            if (!TextUtils.isEmpty(gift.prompt)) {
                layout_gift_show_info.setVisibility(View.VISIBLE);
                layout_gift_info_total.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(gift.url) && gift.url.startsWith("http")) {
                    BitmapLoader.loadImage(mContext, gift.url, svga_gift_img);
                }
                tv_gift_name.setText("" + gift.name);
                // The prompt is treated as HTML markup, not as plain text.
                tv_gift_info_down.setText(Html.fromHtml(gift.prompt));
                if (!TextUtils.isEmpty(gift.gift_backimg) && gift.gift_backimg.startsWith("http")) {
                    BitmapLoader.loadBackground(
                            mContext, gift.gift_backimg, layout_gift_info_total);
                }
                layout_gift_info_total.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(gift.gift_action) && commonClickCallback != null) {
                            commonClickCallback.onclick(1, gift.gift_action, "");
                        }
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the panel's space in the layout, so the gift
                // grid does not move.
                layout_gift_show_info.setVisibility(View.INVISIBLE);
            }
        }else {
            layout_gift_show_info.setVisibility(View.INVISIBLE);
        }
    }


    private void animateArrow(float from, float to, View view) {

    }
}
