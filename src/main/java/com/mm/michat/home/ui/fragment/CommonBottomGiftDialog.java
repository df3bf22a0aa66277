/*
 * Shows a bottom-sheet dialog where the user picks a gift from category tabs and sends it to the
 * user in the "userid" argument, with a count picker, a balance label and repeat-click (combo)
 * sending. onViewCreated calls loadGiftData, which uses the cached gift list when it is under 30
 * minutes old and otherwise fetches it; initData then hands the list to initView, which builds one
 * GiftFragment per category and the tab strip. A send goes from the send button to sendGift, which
 * resolves the count and combo counters, then to sendMultiClickGift, then to onSendSuccess, which
 * plays effects, posts events, updates bag counts and balance, and finally to
 * startDoubleClickTimer, whose countdown is drawn on the send button through doubleClickHandler.
 * selectedGift, single_giftnum, clickCount, totalTimes, fragments and giftsByCategory are shared
 * across these steps, and EventBus delivery runs from onCreate until onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mm.framework.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.fragment.GiftFragment;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.liveroom.model.LuckGiftBackBean;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.fragment.GivingGifFragment;
import com.mm.michat.zego.widgets.ChooseGiftCountPop;
import com.mm.michat.zego.widgets.giftAnimal.GiftItemLayout;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ImageViewerLauncher;
import unnamed.ComboProgress;
import androidx.annotation.RequiresApi;
import unnamed.GiftSentEvent;
import unnamed.LoadingDialogUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.DeepLinkRouter;
import com.mm.framework.magicindicator.ViewPagerHelper;
import unnamed.BitmapLoader;
import unnamed.SendGiftResultEvent;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ApiParams;
import unnamed.ReqCallback;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import unnamed.ImageLoadCallback;
import unnamed.ActivityRouter;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.PreferenceStore;
import unnamed.BusEvent;
import unnamed.GiftSelectEvent;
import unnamed.DensityUtil;
import unnamed.StoreConfig;
import unnamed.GiftEffectManager;
import unnamed.HttpCallback;
import androidx.core.content.ContextCompat;
import unnamed.StringUtils2;
import unnamed.FragmentListPagerAdapter;
import androidx.annotation.Nullable;
import unnamed.Logger2;
import unnamed.ConfirmDialog;
import unnamed.GiftApi;
import unnamed.UserApi;
import unnamed.GiftBackgroundEvent;
import unnamed.ToastUtils;

/**
 * Extends BaseDialogFragment; the view comes from super.onCreateView using getContentLayOut, and
 * the window is sized in onCreateView.
 */
public class CommonBottomGiftDialog extends BaseDialogFragment {
    private String logTag = CommonBottomGiftDialog.class.getSimpleName();
    @BindView(R.id.bg_gift_show_info)
    public ImageView bg_gift_show_info;
    @BindView(R.id.layout_gift_show_info)
    public LinearLayout layout_gift_show_info;
    @BindView(R.id.layout_gift_top_name)
    public TextView layout_gift_top_name;
    @BindView(R.id.svga_head_top)
    public SVGAImageView svga_head_top;
    @BindView(R.id.tv_gift_nickname_top)
    public TextView tv_gift_nickname_top;
    @BindView(R.id.svga_head_down)
    public SVGAImageView svga_head_down;
    @BindView(R.id.tv_gift_nickname_down)
    public TextView tv_gift_nickname_down;
    @BindView(R.id.layout_data_total)
    public LinearLayout layout_data_total;
    @BindView(R.id.svga_gift_img)
    public SVGAImageView svga_gift_img;
    @BindView(R.id.tv_gift_name)
    public TextView tv_gift_name;
    @BindView(R.id.tv_gift_info_down)
    public TextView tv_gift_info_down;
    @BindView(R.id.layout_gift_info_total)
    public ConstraintLayout layout_gift_info_total;
    @BindView(R.id.laytou_gift_totals)
    public RelativeLayout laytou_gift_totals;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tv_money)
    public TextView tv_money;
    @BindView(R.id.btn_pay)
    public RoundButton btn_pay;
    @BindView(R.id.ll_money)
    public LinearLayout ll_money;
    @BindView(R.id.tv_more)
    public TextView tv_more;
    @BindView(R.id.ll_choose_count)
    public LinearLayout ll_choose_count;
    @BindView(R.id.tv_gift_count)
    public TextView tv_gift_count;
    @BindView(R.id.btn_gift_send)
    public RoundButton btn_gift_send;
    @BindView(R.id.ll_moneytotal)
    public RelativeLayout ll_moneytotal;
    /**
     * One GiftFragment per non-null category, in map order, so a ViewPager position indexes this
     * list directly.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels, appended by initView in the same order as fragments; the indicator adapter reads
     * this list each time it asks for count and titles.
     */
    private List<String> categoryTitles = new ArrayList<>();
    /**
     * Taken from giftsInfo.allgifts; LinkedHashMap iteration keeps the server's category order, so
     * tabs and pages line up.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> giftsByCategory;
    public Unbinder unbinder;
    /**
     * Target user from the "userid" argument; loadGiftData does nothing while it is empty, so no
     * tabs are ever built.
     */
    private String userId;
    private GiftsListsInfo giftsInfo;
    /**
     * Last balance string seen; sendGift divides it by the gift price when the count is "all".
     */
    private String money;
    /**
     * Source type sent with non-bag gifts; defaults to "message" when the argument is absent.
     */
    private String giftMode;
    private String otherId;
    /**
     * Pager position of the "背包" tab, or -1 until initView finds one; updateBagGiftCount indexes
     * fragments with it.
     */
    private int bagTabIndex = -1;
    /**
     * Page selected most recently; onPageSelected uses it to clear the old page's selection, and
     * sendGift reads the chosen gift from it.
     */
    private int currentPageIndex = 0;
    /**
     * True while the "背包" tab is showing; switches the send source type to "message_knapsack" and
     * makes an "all" count mean the remaining bag quantity.
     */
    public boolean isBagMode = false;
    /**
     * When true, onDestroyView posts a "refresh_gift" event.
     */
    private boolean needRefreshGift = false;
    /**
     * Guards getKnapGift so a second bag request isn't started while one is in flight.
     */
    private boolean knapsackLoading = false;
    /**
     * Id of the previously sent gift; a send of the same id continues the combo run instead of
     * starting a new one.
     */
    private String lastGiftId;
    /**
     * Consecutive sends of the same gift; set to 1 on a new gift or when the countdown ends, and
     * to 0 after a combo effect so the next same-gift send counts from 1.
     */
    private int clickCount = 1;
    /**
     * Sum of counts across the current combo run, stored on the gift as totaltimes.
     */
    private int totalTimes = 0;
    /**
     * Count chosen in the picker, -1 meaning "all"; reset to 1 when the view is destroyed.
     */
    private int giftNum = 1;
    // The count of the send under way: giftNum, with "all" (-1) resolved by sendGift.
    private int single_giftnum = 1;
    /**
     * Captured by sendGift from the current page; the send callbacks and onSendSuccess read it, so
     * it must be set before any request is made.
     */
    private GiftsListsInfo.GiftBean selectedGift;
    /**
     * Built only when stored system params hold a non-empty seng_gift_num list; while null, the
     * count button does nothing.
     */
    private ChooseGiftCountPop chooseCountPop;
    /**
     * Preference key holding the cached gift list JSON; onSendSuccess empties the same key after a
     * bag send.
     */
    private String messageCacheKey = (ApiParams.giftList.key + "message_new");

    // 连击进度达到上限时重置点击次数
    private ReqCallback comboProgressListener = new ReqCallback() {
        @Override
        public void onSuccess(String s, Object data) {
            if (data != null) {
                ComboProgress progress = (ComboProgress) data;
                if (progress.max > 0 && progress.current >= progress.max) {
                    clickCount = 1;
                }
            }
        }

        @Override
        public void onFail(int errCode, String msg, Object data) {
        }
    };

    @Override
    public int getContentLayOut() {
        return R.layout.view_sendgiftsview2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroyView; the @Subscribe handlers below need this
        // registration to receive events.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getString("userid");
            // Static value shared with CustomMessage; onDismiss puts it back to 0.
            CustomMessage.SUMMARY_GIFT_INDEX = arguments.getInt("fromindex", 0);
            giftMode = arguments.getString("gift_mode", "message");
            otherId = arguments.getString("otherid", "");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, final Bundle savedInstanceState) {
        // Binding has to happen before any @BindView field is read, so it comes straight after the
        // view is inflated.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        //初始化对象
        unbinder = ButterKnife.bind(this, view);
        //设置view
        int h = DensityUtil.dp2px(getActivity(), 476);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges;
            // bottom gravity and the animation style make it slide up as a sheet.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = h;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);

            // A transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent0));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts only here because initView writes to bound views and the pager.
        loadGiftData();
    }

    private void loadGiftData() {
        if (StringUtils2.isEmpty(userId)) {
            return;
        }

        // A missing timestamp reads as 0, so elapsed becomes very large and the cache counts as
        // expired.
        long elapsed = System.currentTimeMillis() - new PreferenceStore(StoreConfig.prefsName).getLongWithDefault("last_gift_timemessage_new", 0L);
        // 30 minutes is 1,800,000 ms; a timestamp written 10 minutes ago gives 600,000 ms, so the
        // cached JSON is used.
        boolean cacheExpired = elapsed > 30 * 60 * 1000L;
        if (!cacheExpired) {
            String cacheJson = new PreferenceStore(StoreConfig.prefsName).getStringWithDefault(messageCacheKey, "");
            // An empty cache string leaves giftsInfo null, which sends the code down the network
            // path below.
            if (!StringUtils2.isEmpty(cacheJson)) {
                giftsInfo = GiftsListsInfo.PaseJsonData(cacheJson);
            }
        }

        if (giftsInfo == null) {
            GiftApi giftApi = new GiftApi();

            final String tagId = "0";
            final String giftExTagId = "message_new";

            giftApi.getGiftList(tagId, giftExTagId, userId, new HttpCallback<GiftsListsInfo>() {
                @Override
                public void onSuccess(GiftsListsInfo response) {
                    giftsInfo = response;
                    initData();
                    // Passing false refetches the balance only when the GET_GIFTS_BALANCE flag is
                    // set, since the fresh list already carried money into initData.
                    refreshBalance(false);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    // On failure the cached JSON is used whatever its age; initData skips the list
                    // and money when giftsInfo ends up null but still builds the view.
                    giftsInfo = GiftsListsInfo.PaseJsonData(new PreferenceStore(StoreConfig.prefsName).getStringWithDefault(messageCacheKey, ""));
                    initData();
                    refreshBalance(true);
                }
            });
        } else {
            initData();
            // Money in a cached list may be out of date, so the balance is always refetched on
            // this path.
            refreshBalance(true);
        }
    }

    /**
     * With true the balance is fetched unconditionally; with false only when the stored flag is
     * set, which onSendSuccess does after each send. The flag is cleared only when the reply
     * carries a non-empty balance, so an empty reply is retried on the next open; a failure keeps
     * the label as it was.
     */
    private void refreshBalance(boolean isPassRefreshCheck) {
        if (!isPassRefreshCheck) {
            isPassRefreshCheck = new PreferenceStore(StoreConfig.prefsName).getBooleanWithDefault("GET_GIFTS_BALANCE", false);
        }
        if (isPassRefreshCheck) {
            UserApi mApiUtil = new UserApi();
            mApiUtil.getPersonalInfo("balance", new HttpCallback<PersonalListBean>() {
                @Override
                public void onSuccess(PersonalListBean personalInfo) {
                    if (personalInfo != null) {
                        setMoneyData(personalInfo.rechargemoney);
                        if (!TextUtils.isEmpty(personalInfo.rechargemoney))
                            new PreferenceStore(StoreConfig.prefsName).putBoolean("GET_GIFTS_BALANCE", false);
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {

                }
            });
        }
    }

    /**
     * 点击背包刷新礼物列表
     */
    private void getKnapGift(String gifttitle, final GiftFragment truntoFragment) {
        if (knapsackLoading) return;
        if (TextUtils.equals("背包", gifttitle)) {
            knapsackLoading = true;

            GiftApi giftApi = new GiftApi();
            giftApi.getKnapsackGifts(3, new HttpCallback<List<GiftsListsInfo.GiftBean>>() {
                @Override
                public void onSuccess(List<GiftsListsInfo.GiftBean> gifts) {
                    // An empty or null reply leaves the fragment's list untouched; the loading
                    // flag is cleared on both success and failure so later tab switches can retry.
                    if (gifts != null && gifts.size() > 0) {
                        if (truntoFragment != null) {
                            truntoFragment.updateGifts(gifts);
                        }
                    }
                    knapsackLoading = false;
                }

                @Override
                public void onFail(int errCode, String msg) {
                    knapsackLoading = false;
                    ToastUtils.showShort("礼物刷新失败(3)");
                }
            });
        }
    }

    /**
     * initView runs even when giftsInfo is null, in which case the pager is set up with no pages.
     */
    private void initData() {
        if (giftsInfo != null) {
            giftsByCategory = giftsInfo.allgifts;
            setMoneyData(giftsInfo.money);
        }

        initView();
    }

    private void initMagicIndicator() {
        // A null context means the fragment is no longer attached, so no navigator is built.
        if (getContext() == null) return;
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read live from categoryTitles, so tabs appear for whatever initView
                // has appended.
                return null == categoryTitles ? 0 : categoryTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Exact mode draws a 26dp by 2dp line in colorPrimary under the selected title.
                indicator.setLineWidth(DensityUtil.dp2px(mContext, 26));

                indicator.setLineHeight(DensityUtil.dp2px(mContext, 2));
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                int paddingValue = DensityUtil.dp2px(getContext(), 17);
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setPadding(paddingValue, 0, paddingValue, 0);
                colorTransitionPagerTitleView.setText(categoryTitles.get(index));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, which fires onPageSelected the same as
                        // a swipe.
                        viewPager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Links indicator scrolling and selection to the pager's page events.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    /**
     * Null category lists are skipped, so index counts only added tabs. Example: A has null gifts,
     * then B, then "背包", which gives B page 0 and the bag page 1, so bagTabIndex is 1.
     */
    private void initView() {
        if (giftsByCategory != null && giftsByCategory.size() != 0) {
            // Clearing keeps a rebuild from stacking pages on top of earlier ones.
            fragments.clear();
            int index = -1;
            for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : giftsByCategory.entrySet()) {
                if (entry.getValue() == null) continue;

                index++;
                String gifttitle = entry.getKey();
                categoryTitles.add(gifttitle);
                // Each page gets its gift list, the "message" mode, its category key and the
                // "message_new" tag.
                fragments.add(GiftFragment.newInstance(entry.getValue(), "", "message", entry.getKey(), "message_new"));

                if (TextUtils.equals("背包", gifttitle)) {
                    bagTabIndex = index;
                }
            }
        }

        // 解析选择礼物数量的json数据
        try {
            // key 是 ApiParams.Param 的接口常量，经 null 引用读取也取得到，不会抛出异常
            final String sysJsonStr_params = new PreferenceStore(StoreConfig.prefsName).getStringWithDefault(((ApiParams.Param) null).key, "");
            // Gson returns null for an empty string, so with no stored params the picker stays
            // null.
            SysParamBean sysParamBean = new Gson().fromJson(sysJsonStr_params, SysParamBean.class);
            // A null seng_gift_num throws here and is caught below, which logs the error and
            // leaves the picker null.
            if (sysParamBean != null && sysParamBean.seng_gift_num.size() != 0) {
                chooseCountPop = new ChooseGiftCountPop(this, sysParamBean.seng_gift_num);
                chooseCountPop.setOnPopItemClickListener(new ChooseGiftCountPop.OnPopItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adp, View view, int position) {
                        try {
                            // Type "0" sets giftNum to -1, which sendGift resolves later;
                            // otherwise gift_count is parsed, so "99" gives 99. A non-numeric
                            // count throws and is swallowed, which leaves giftNum, the label and
                            // the popup unchanged.
                            SysParamBean.ChooseGiftCountBean chooseGiftCountBean = ((List<SysParamBean.ChooseGiftCountBean>) adp.getData()).get(position);
                            final String type = chooseGiftCountBean.type, gift_count = chooseGiftCountBean.gift_count;
                            if ("0".equals(type)) {//礼物全部
                                giftNum = -1;
                            } else {
                                giftNum = Integer.parseInt(gift_count);
                            }
                            // The label shows the server's text for the row, including for the
                            // "all" choice.
                            tv_gift_count.setText(gift_count);

                            chooseCountPop.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception re) {
            Logger2.logError("选择礼物数量,e:" + re.getMessage());
        }

        initMagicIndicator();
        // The list can arrive after the fragment has left its activity; getChildFragmentManager
        // throws when not attached, so setup stops here.
        if (!isAdded()) return;

        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The old page's selection is cleared first so only one gift is selected across
                // pages; currentPageIndex is updated last because this lookup needs the previous
                // value.
                GiftFragment lastfragment = (GiftFragment) fragments.get(currentPageIndex);
                if (lastfragment != null) lastfragment.deselectGift(false);
                GiftFragment fragment = (GiftFragment) fragments.get(i);
                String gifttitle = fragment.getCurrentKey();
                // Switching to the bag tab refreshes its contents from the server; for other
                // titles getKnapGift does nothing.
                getKnapGift(gifttitle, fragment);

                if (TextUtils.equals(gifttitle, "背包")) {
                    // Highlight flags are read from the map's bag list, not from the list the
                    // refresh may have just loaded.
                    List<GiftsListsInfo.GiftBean> bagGifts = giftsByCategory.get("背包");

                    if (bagGifts != null && bagGifts.size() != 0) {
                        // At most one "open_prop_bag" event is posted per switch: the first gift
                        // with is_show 0 triggers it. updateBagData sets these flags to 1, which
                        // stops the events.
                        for (GiftsListsInfo.GiftBean gift : bagGifts) {
                            if (gift.is_show == 0) {
                                EventBus.getDefault().post(new BusEvent("open_prop_bag"));
                                break;
                            }
                        }
                        // The first gift with fans_is_show 0 posts one "open_fans_prop_bag" event
                        // carrying its show_num, name and url.
                        for (GiftsListsInfo.GiftBean gift : bagGifts) {
                            if (gift.fans_is_show == 0) {
                                BusEvent event = new BusEvent("open_fans_prop_bag");
                                event.setShowNum(gift.show_num);
                                event.setName(gift.name);
                                event.setUrl(gift.url);
                                EventBus.getDefault().post(event);
                                break;
                            }
                        }
                    }
                    isBagMode = true;
                } else {
                    isBagMode = false;
                }

                currentPageIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @OnClick({R.id.laytou_gift_totals, R.id.btn_pay, R.id.tv_more, R.id.ll_money, R.id.ll_choose_count, R.id.btn_gift_send, R.id.ll_moneytotal})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Tapping the area outside the panel closes the dialog.
            case R.id.laytou_gift_totals:
                dismiss();
                break;
            case R.id.btn_pay:
            case R.id.ll_money:
                //跳转充值
                ImageViewerLauncher.openRecharge(mContext);
                break;
            case R.id.tv_more:
                // Opens the store page for the same target user.
                ActivityRouter.openPage(mContext, "store", "store", userId, "", "", "");
                break;
            case R.id.btn_gift_send:
                sendGift();
                break;
            case R.id.ll_choose_count:
                // Toggles the count popup under the count row; there is no popup when the system
                // params had no counts.
                if (null != chooseCountPop) {
                    if (chooseCountPop.isShowing()) {
                        chooseCountPop.dismiss();
                    } else {
                        chooseCountPop.showPopupWindow(ll_choose_count);
                    }
                }
                break;
        }
    }

    /**
     * Each selection first hides every info panel, then picks one view: the named-star panel when
     * zhouxing has a man or girl name, else the zhouxing background banner when its image is an
     * http URL, else the prompt panel when prompt is non-empty. Each early return keeps a later
     * branch from overwriting the chosen view. A deselected gift, or one with nothing to show,
     * leaves the row INVISIBLE, so it keeps its space.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftSelectEvent event) {
        if (event != null) {
            final GiftsListsInfo.GiftBean gift = event.getGift();
            if (gift != null) {
                if (gift.isSelected) {
                    bg_gift_show_info.setVisibility(View.GONE);
                    bg_gift_show_info.setBackground(null);
                    layout_data_total.setVisibility(View.GONE);
                    layout_gift_info_total.setVisibility(View.GONE);

                    GiftsListsInfo.Zhouxing zhouxing = gift.zhouxing;
                    if (zhouxing != null) {
                        if (!TextUtils.isEmpty(zhouxing.getManname()) || !TextUtils.isEmpty(gift.zhouxing.getGirlname())) {
                            layout_gift_show_info.setVisibility(View.VISIBLE);
                            layout_gift_top_name.setText(gift.name + "-周星冠名");
                            // Images load only for strings starting with "http"; anything else
                            // leaves whatever the view already showed.
                            if (!TextUtils.isEmpty(gift.zhouxing.getMan()) && gift.zhouxing.getMan().startsWith("http")) {
                                BitmapLoader.loadRoundImage(mContext, gift.zhouxing.getMan(), svga_head_top, 54);
                            }
                            if (!TextUtils.isEmpty(gift.zhouxing.getManname())) {
                                tv_gift_nickname_top.setText(gift.zhouxing.getManname() + "");
                            }
                            if (!TextUtils.isEmpty(gift.zhouxing.getGirl()) && gift.zhouxing.getGirl().startsWith("http")) {
                                BitmapLoader.loadRoundImage(mContext, gift.zhouxing.getGirl(), svga_head_down, 54);
                            }
                            if (!TextUtils.isEmpty(gift.zhouxing.getGirlname())) {
                                tv_gift_nickname_down.setText(gift.zhouxing.getGirlname());
                            }
                            if (!TextUtils.isEmpty(gift.gift_backimg) && gift.gift_backimg.startsWith("http")) {
                                BitmapLoader.loadBackground(mContext, gift.gift_backimg, layout_data_total);
                            }
                            // Tapping the panel passes gift_action to giftActionListener as type
                            // 1, which opens it as a link.
                            layout_data_total.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!TextUtils.isEmpty(gift.gift_action) && giftActionListener != null) {
                                        giftActionListener.onclick(1, gift.gift_action, "");
                                    }
                                }
                            });
                            return;
                        } else {
                            // When backimg is not an http URL there is no return, so control falls
                            // through to the prompt branch below.
                            layout_gift_show_info.setVisibility(View.VISIBLE);
                            bg_gift_show_info.setVisibility(View.VISIBLE);
                            String backimg = gift.zhouxing.getBackimg();
                            if (!TextUtils.isEmpty(backimg) && backimg.startsWith("http")) {
                                BitmapLoader.loadRoundImage(mContext, backimg, bg_gift_show_info, 16);
                                bg_gift_show_info.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!TextUtils.isEmpty(gift.gift_action) && giftActionListener != null) {
                                            giftActionListener.onclick(1, gift.gift_action, "");
                                        }
                                    }
                                });
                                return;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(gift.prompt)) {
                        layout_gift_show_info.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(gift.url) && gift.url.startsWith("http")) {
                            BitmapLoader.loadGiftImage(mContext, gift.url, svga_gift_img);
                        }
                        tv_gift_name.setText(gift.name + "");
                        // The prompt is rendered as HTML, so server markup such as colours and
                        // line breaks takes effect.
                        tv_gift_info_down.setText(Html.fromHtml(gift.prompt));
                        if (!TextUtils.isEmpty(gift.gift_backimg) && gift.gift_backimg.startsWith("http")) {
                            BitmapLoader.loadBackground(mContext, gift.gift_backimg, layout_gift_info_total);
                        }
                        layout_gift_info_total.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(gift.gift_action) && giftActionListener != null) {
                                    giftActionListener.onclick(1, gift.gift_action, "");
                                }
                            }
                        });
                    } else {
                        layout_gift_show_info.setVisibility(View.INVISIBLE);
                    }
                } else {
                    layout_gift_show_info.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftBackgroundEvent event) {
        if (event != null) {
            try {
                final Drawable drawable = event.drawable;
                if (drawable != null) {
                    final View view = event.view;
                    if (view != null) {
                        view.setBackground(drawable);
                        view.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BusEvent event) {
        try {
            // Events that arrive after the fragment is detached are ignored on API 18 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) return;
            if (event == null) return;

            if ("update_prop_gift".equals(event.getEventName())) {
                int surplusCount = event.getCount();
                int position = event.getPosition();
                List<GiftsListsInfo.GiftBean> bagGifts = giftsByCategory.get("背包");

                if (surplusCount == 0) {
                    bagGifts.remove(position);
                } else {
                    bagGifts.get(position).num = (surplusCount + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer stops ticks that would otherwise post to the handler after views
        // are unbound.
        if (doubleClickTimer != null) {
            doubleClickTimer.cancel();
        }

        // Posted before unregistering, so other subscribers can reload their gift lists.
        if (EventBus.getDefault() != null && needRefreshGift) {
            EventBus.getDefault().post(new BusEvent("refresh_gift"));
        }
        if (null != tv_gift_count) {
            tv_gift_count.setText("1");//重置显示为1
        }
        // Resets the count so the next open starts at one gift.
        giftNum = 1;//重置显示为1

        if (unbinder != null) {
            // Unbinding comes after the last view writes above; bound fields cannot be used after
            // this.
            unbinder.unbind();//注销所有监听事件
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the static index set in onCreate before the base class handles the dismissal.
        CustomMessage.SUMMARY_GIFT_INDEX = 0;
        super.onDismiss(dialog);
    }

    /**
     * Mirrors the value into giftsInfo so the list object agrees with the label. Example: "120"
     * shows currencyName followed by " 120"; empty or null shows " 未知". The null check covers
     * calls made before binding or after unbinding.
     */
    public void setMoneyData(String money) {
        try {
            this.money = money;
            if (this.giftsInfo != null) this.giftsInfo.money = money;
            if (null != tv_money) {
                tv_money.setText(!TextUtils.isEmpty(money) ? (MiChatApplication.currencyName + " " + money) : (" 未知"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消双击倒计时Timer
     */
    public void stopDoubleClickTimer() {
        try {
            if (doubleClickTimer != null) {
                doubleClickTimer.cancel();
                doubleClickTimer = null;
                doubleClickCountdown = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新背包数据，viewPager最后一个视图为背包
     */
    public void updateBagData(List<GiftsListsInfo.GiftBean> bagGiftsList) {
        try {
            if (bagGiftsList != null && bagGiftsList.size() != 0) {
                if (fragments == null || fragments.size() == 0) return;
                final GiftFragment fragment = (GiftFragment) fragments.get(fragments.size() - 1);
                fragment.updateGifts(bagGiftsList);
                final List<GiftsListsInfo.GiftBean> bagGifts = giftsByCategory.get("背包");
                for (GiftsListsInfo.GiftBean gift : bagGifts) {
                    gift.is_show = 1;//关闭照亮效果
                    gift.fans_is_show = 1;//关闭照亮效果
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 连击礼物动画
     */
    public void showComboGift(String livegiftUrlAndroid, String svgUrlAndroid, int giftnum, String giftid, String giftname, final String uid, int doubleClickCount, int doubleClickTotal, String anim_type, String identity) {
        GiftEffectManager.getInstance().showComboGift(uid, livegiftUrlAndroid, svgUrlAndroid, giftnum, giftid, giftname, anim_type, identity, doubleClickCount, doubleClickTotal, "");
    }

    /**
     * 普通礼物动画
     */
    public void showGift(String livegiftUrlAndroid, int giftnum, final String giftid, String giftname, String userid, String anim_type, String identity) {
        GiftEffectManager.getInstance().showGift(userid, livegiftUrlAndroid, giftnum, giftid, giftname, anim_type, identity, "");
    }

    /**
     * 更新背包礼物数量
     */
    public void updateBagGiftCount(String event, int count) {
        try {
            final GiftFragment fragment = (GiftFragment) fragments.get(bagTabIndex);
            final GiftsListsInfo.GiftBean gift = fragment.getSelectedGift();
            if (gift != null) {

                if ("update_prop_gift".equals(event)) {
                    final List<GiftsListsInfo.GiftBean> bagGifts = giftsByCategory.get("背包");

                    final int newCount = Integer.parseInt(gift.num) - count;

                    boolean needRemove = false;
                    if (newCount <= 0) {
                        needRemove = true;
                        // Removal is by object, so it needs the fragment's selected bean to be the
                        // same instance held in the map's bag list.
                        bagGifts.remove(gift);
                    } else {
                        gift.num = (newCount + "");
                    }
                    fragment.refreshGifts(needRemove);
                }
            }
        } catch (Exception re) {
        }
    }

    // 赠送成功：播放礼物动画、通知结果并刷新余额
    private void onSendSuccess(SendGiftBean sendGiftBean, String giftModel) {
        try {
            boolean isAddLuck = false;
            if (TextUtils.equals("2242", selectedGift.id)) {
                isAddLuck = true;
            }
            // 2242 为幸运礼物，动画按中奖结果逐个播放
            if (!isAddLuck) {
                // Chooses the effect. With clicknum 10, sending 10 at once plays a combo sized by
                // single_giftnum; sending 1 at a time plays a combo once clickCount reaches 10;
                // any other positive count plays a plain effect. Each combo resets clickCount to
                // 0.
                if (selectedGift != null && selectedGift.clicknum > 0 && single_giftnum >= selectedGift.clicknum) {
                    showComboGift(selectedGift.url, selectedGift.double_hit_svga_url, single_giftnum, selectedGift.id, selectedGift.name, userId, selectedGift.clicknum, single_giftnum, selectedGift.anim_type, "" + sendSource);
                    clickCount = 0;
                } else if (selectedGift != null && selectedGift.clicknum > 0 && clickCount >= selectedGift.clicknum) {
                    showComboGift(selectedGift.url, selectedGift.double_hit_svga_url, single_giftnum, selectedGift.id, selectedGift.name, userId, selectedGift.clicknum, clickCount, selectedGift.anim_type, "" + sendSource);
                    clickCount = 0;
                } else if (selectedGift != null && single_giftnum > 0) {//普通礼物
                    showGift(selectedGift.url, single_giftnum, selectedGift.id, selectedGift.name, userId, selectedGift.anim_type, "" + sendSource);
                }
            }

            // The result event is posted for every successful send, whichever effect played.
            EventBus.getDefault().post(new SendGiftResultEvent(sendGiftBean));

            // choosenum records the count actually sent; the bag deduction below reads it back.
            selectedGift.choosenum = (single_giftnum + "");
            selectedGift.giftModel = giftModel;

            if (isAddLuck) {
                // Each lucky_arr entry produces its own GiftSentEvent and effect from a clone
                // carrying the won gift's name, urls, count and id, so selectedGift itself is not
                // altered. An entry that fails is logged and skipped. With an empty list a single
                // event is posted for the selected gift and no effect plays.
                if (sendGiftBean.lucky_arr != null && sendGiftBean.lucky_arr.size() > 0) {
                    int len = sendGiftBean.lucky_arr.size();
                    for (int i = 0; i < len; i++) {
                        try {
                            GiftsListsInfo.GiftBean gift = selectedGift.clone();
                            final LuckGiftBackBean giftItem = sendGiftBean.lucky_arr.get(i);
                            gift.name = giftItem.name;
                            gift.svg_url = giftItem.svg_url;
                            gift.url = giftItem.url;
                            gift.num = ("" + giftItem.giftnum); // 赠送数量
                            gift.id = ("" + giftItem.giftid); // 实际赠送礼物id

                            EventBus.getDefault().post(new GiftSentEvent(gift));

                            showGift(gift.url, giftItem.giftnum, gift.id, gift.name, userId, gift.anim_type, "" + sendSource);
                        } catch (Exception e) {
                            Logger2.logError("GiftBean错误(3),e：" + e.getMessage());
                        }
                    }
                } else {
                    EventBus.getDefault().post(new GiftSentEvent(selectedGift));
                }
            } else {
                EventBus.getDefault().post(new GiftSentEvent(selectedGift));
            }

            // 背包礼物：扣减数量并清空礼物列表缓存
            if (TextUtils.equals(giftModel, "message_knapsack")) {
                updateBagIfKnapsack(selectedGift.choosenum, giftModel);

                // Emptying both cached lists makes the next loadGiftData fall through to the
                // network, since an empty cache string leaves giftsInfo null.
                new PreferenceStore(StoreConfig.prefsName).putString2(ApiParams.giftList.key + "message_new", "");
                new PreferenceStore(StoreConfig.prefsName).putString2(ApiParams.giftList.key + "live_new", "");

            }

            // Sets the flag so the next refreshBalance(false) refetches, while the balance in the
            // reply is shown right away.
            new PreferenceStore(StoreConfig.prefsName).putBoolean("GET_GIFTS_BALANCE", true);
            setMoneyData(sendGiftBean.money);
            ToastUtils.showShort("赠送成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 连击状态下赠送礼物
    public void sendMultiClickGift() {
        // Bag sends use the "message_knapsack" source type; all others use giftMode.
        final String source_type = isBagMode ? "message_knapsack" : giftMode;

        // The serial is the user id followed by whole seconds, so user "42" at 1000 seconds gives
        // "421000"; two sends within the same second share a serial.
        String serialNo = UserSession.getInstance().getUserid() + System.currentTimeMillis() / 1000;

        giftApi.sendComboGift(serialNo, userId, selectedGift, single_giftnum + "", String.valueOf(selectedGift.multClick), otherId, source_type, giftExtra, new HttpCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean response) {
                LoadingDialogUtil.dismiss();
                onSendSuccess(response, source_type);
                // Each success restarts the combo countdown drawn on the send button.
                startDoubleClickTimer();
            }

            @Override
            public void onFail(int errCode, String msg) {
                LoadingDialogUtil.dismiss();
                // -1 is a network error, shown as a toast and nothing more.
                if (errCode == -1) {
                    //网络异常
                    if (getContext() != null) {
                        ToastUtils.showWithActivity((Activity) getContext(), "网络连接失败，请检查您的网络");
                    }
                    return;
                } else if (errCode == -999) {
                    ConfirmDialog.Listener confirmListener = new ConfirmDialog.Listener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                sendGiftRequest();
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    };
                    final String confirmText = "确认赠送", cancelText = "取消";
                    new ConfirmDialog(getContext(),
                            R.style.CustomDialog, msg, confirmListener).builder().setCancelColor("#999999").setConfirmColor("#333333").setConfirmText(confirmText).setCancelText(cancelText).setTitle("提示").show();
                }
                if (msg != null) {
                    // For 502, msg is treated as a link and opened, using the application context
                    // when this fragment has none.
                    if (errCode == 502) {
                        if (getContext() != null) {
                            DeepLinkRouter.openUrl(msg, getContext());
                        } else {
                            DeepLinkRouter.openUrl(msg, MiChatApplication.getInstance());
                        }
                    } else if (errCode != -999) {
                        ToastUtils.show(msg);
                    }
                } else {
                    // Only this send path reports a null message, with a generic failure toast.
                    ToastUtils.show("礼物赠送失败");
                }
            }
        });
    }

    /**
     * Plain send used after the -999 confirmation; it passes "1", the gift id, the count and
     * clickCount. A failure with a null message shows nothing, and success does not start the
     * countdown.
     */
    public void sendGiftRequest() {
        final String source_type = isBagMode ? "message_knapsack" : giftMode;

        String serialNo = UserSession.getInstance().getUserid() + System.currentTimeMillis() / 1000;

        giftApi.sendGift(serialNo, "1", userId, selectedGift.id, "" + single_giftnum, String.valueOf(clickCount), source_type, giftExtra, new HttpCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean response) {
                onSendSuccess(response, source_type);
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (errCode == -1) {
                    //网络异常
                    if (getContext() != null) {
                        ToastUtils.showWithActivity((Activity) getContext(), "网络连接失败，请检查您的网络");
                    }
                    return;
                }
                if (msg != null) {
                    if (errCode == 502) {
                        if (getContext() != null) {
                            DeepLinkRouter.openUrl(msg, getContext());
                        } else {
                            DeepLinkRouter.openUrl(msg, MiChatApplication.getInstance());
                        }
                    } else {
                        ToastUtils.show(msg);
                    }
                }
            }
        });
    }

    /**
     * Restarts the countdown at SHOW_TIME in whole seconds; ticks run every second after 100 ms on
     * the Timer thread, and the handler moves label updates to the main thread. Example: a value
     * of 3 goes to 2 on the first tick and shows "连击(2)", then 1, then at 0 posts the reset
     * message and stops the timer.
     */
    private void startDoubleClickTimer() {
        stopDoubleClickTimer();
        doubleClickCountdown = (int) (GiftItemLayout.SHOW_TIME / 1000);
        doubleClickTimer = new Timer();
        doubleClickTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                doubleClickCountdown -= 1;
                if (doubleClickCountdown <= 0) {
                    // Expiry ends the combo window: clickCount goes back to 1 and the button
                    // returns to its send label.
                    clickCount = 1;
                    doubleClickHandler.sendEmptyMessage(0);
                    stopDoubleClickTimer();
                } else {
                    doubleClickHandler.sendEmptyMessage(1);
                }
            }
        }, 100, 1000);
    }

    /**
     * 背包礼物赠送后更新背包数量
     */
    public void updateBagIfKnapsack(String giftChooseNum, String giftModel) {
        try {
            if (TextUtils.equals("message_knapsack", giftModel)) {
                updateBagGiftCount("update_prop_gift", StringUtils2.parseIntOrDefault(giftChooseNum, 0));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One API instance shared by both send paths.
     */
    private GiftApi giftApi = new GiftApi();

    /**
     * Extra payload passed with every send request.
     */
    private String giftExtra = "";

    /**
     * Runs on the main looper so Timer ticks can touch views. Message 0 restores the "赠送" label
     * and posts "gift_message_by_double"; message 1 shows the seconds remaining. The null checks
     * cover ticks that arrive after unbinding.
     */
    private Handler doubleClickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://归零
                    if (null != btn_gift_send) btn_gift_send.setText("赠送");
                    BusEvent event = new BusEvent("gift_message_by_double");
                    EventBus.getDefault().post(event);
                    break;
                case 1:
                    if (null != btn_gift_send) {
                        btn_gift_send.setText("连击(" + doubleClickCountdown + ")");
                    }
                    break;
            }
        }
    };
    /**
     * Null whenever no combo window is running.
     */
    private Timer doubleClickTimer = null;
    /**
     * Type 1 opens a non-empty string argument through DeepLinkRouter in mode 1; other types are
     * ignored. The field is public, so callers can replace it.
     */
    public ImageLoadCallback giftActionListener = new ImageLoadCallback() {
        @Override
        public void onclick(int type, Object paramObject1, Object paramObject2) {
            switch (type) {
                case 1:
                    if (paramObject1 != null) {
                        String gift_action = (String) paramObject1;
                        if (!TextUtils.isEmpty(gift_action))
                            DeepLinkRouter.openUrlWithMode(gift_action, mContext, 1);
                    }
                    break;
            }
        }
    };

    /**
     * Reads the selection from the current page and shows a toast when nothing is selected. Any
     * exception, including a bad page index, is swallowed, and nothing is sent.
     */
    private void sendGift() {
        try {
            final GiftFragment curGiveFr = ((GiftFragment) fragments.get(currentPageIndex));

            selectedGift = curGiveFr.getSelectedGift();
            if (selectedGift == null) {
                ToastUtils.show("请选择一种礼物");
                return;
            }

            // Works on a copy, so giftNum stays -1 for "all" and is resolved again on each send.
            single_giftnum = giftNum;

            // 数量为全部时：非背包按余额可买数量计算，背包取剩余数量
            if (single_giftnum == -1) {
                if (!isBagMode) {
                    int price = StringUtils2.parseInt(selectedGift.price);
                    int myMoney = StringUtils2.parseInt(money);
                    // Integer division gives how many the balance can buy: price "30" and money
                    // "100" give 3, and money "20" gives 0, which is raised to 1. A price parsing
                    // to 0 makes this throw, which is caught below, so nothing is sent.
                    single_giftnum = myMoney / price;
                    if (single_giftnum < 1) {
                        single_giftnum = 1;
                    }
                } else {
                    // In the bag, "all" means the whole remaining quantity of the selected gift.
                    single_giftnum = StringUtils2.parseInt(selectedGift.num);
                }
            }

            // 同一礼物连续赠送时累计点击次数和数量
            if (TextUtils.equals(lastGiftId, selectedGift.id)) {
                // Example: the same gift sent three times at count 1, with no reset in between,
                // gives clickCount 1, 2, 3 and totalTimes 3.
                clickCount += 1;
                totalTimes += single_giftnum;
            } else {
                lastGiftId = selectedGift.id;
                clickCount = 1;
                totalTimes = single_giftnum;
            }

            // Stored on the bean because sendMultiClickGift reads multClick when building the
            // request.
            selectedGift.multClick = clickCount;
            selectedGift.totaltimes = totalTimes;

            // Even the first click goes through the combo request; the plain request is used only
            // after the -999 confirmation.
            sendMultiClickGift();

            Logger2.logInfo(logTag, "gif name = " + selectedGift.name + "----gif price =" + selectedGift.price + "-----" + isBagMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seconds left in the combo window; a value above 0 means a countdown is running.
     */
    private int doubleClickCountdown;

    /**
     * Ends a running combo at once, with the same label reset and event as expiry, then stops the
     * timer; it does nothing when no countdown is active.
     */
    public void clearDoubleGift(){
        if ((doubleClickCountdown > 0)) {
            doubleClickHandler.sendEmptyMessage(0);
            stopDoubleClickTimer();
        }
    }

    /**
     * Passed as the identity argument to every effect call in onSendSuccess.
     */
    private String sendSource = "0"; // 表示正常礼物赠送
}
