/*
 * Shows one user's received gifts as swipeable tabs, one three-column grid per gift category, with
 * an HTML summary line above them. getIntentData reads the wall owner's id and name, and initView
 * switches the title and summary row on whether the viewer owns the wall. initData fetches the
 * wall JSON, rebuilds the shared titles, contents and fragments lists, and setupTabs then wires
 * them into the ViewPager and MagicIndicator. Grid pages and their cells report back through one
 * SettingResultCallback with integer type codes: 1 reloads, 2 opens the gift count dialog, and 3
 * lists a gift's senders. A TailorGiftEvent posted on EventBus also triggers a reload.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mm.framework.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.login.entity.UserSession;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityRouter;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.DensityUtil;
import unnamed.StatusBarTool;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentListPagerAdapter;
import unnamed.SettingResultCallback;
import unnamed.GiftApi;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback;
import unnamed.ImageViewerLauncher;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.mm.framework.magicindicator.ViewPagerHelper;
import unnamed.RecyclerAdapter;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TailorGiftEvent;
import unnamed.ToastUtils;

/**
 * The view fields are filled by ButterKnife.bind in onCreate. The three lists are long-lived and
 * are cleared and refilled in place on every successful fetch.
 */
public class UserGiftWallActivity extends MichatBaseActivity {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.conver_magic_indicator)
    public MagicIndicator conver_magic_indicator;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * Made visible only when the session user owns this wall (see initView). tvMoney inside it
     * shows the content string of whichever tab is selected.
     */
    @BindView(R.id.ll_moneyinfo)
    public LinearLayout ll_moneyinfo;

    @BindView(R.id.tv_money)
    public TextView tvMoney;

    /**
     * Holds one GiftGridFragment for each title entry that has a non-empty key. setupTabs passes
     * this same list to the pager adapter, and getData rebuilds it on every reload.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentListPagerAdapter pagerAdapter;

    /**
     * These start as empty strings. getIntentData overwrites them with the extras, so a missing
     * extra leaves null.
     */
    public String userId = "";
    public String fromUserId = "";
    public String userName = "";

    /**
     * titles supplies the tab labels, and its size sets both the navigator's tab count and each
     * tab's width. contents holds the HTML summary strings, read by the selected tab index.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> contents = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_usergiftwall;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // The "userid" extra is the owner of the wall being shown. It is used for the fetch, the
        // owner check in initView, the grid pages and the dialogs opened from actionCallback.
        userId = getIntent().getStringExtra("userid");
        fromUserId = getIntent().getStringExtra("fromuserid");
        userName = getIntent().getStringExtra("username");
    }

    /**
     * Expects a JSON object with a "title" array of {name, content, key} entries, and one sibling
     * array per key holding that category's gifts. For example,
     * {"title":[{"name":"A","content":"x","key":"k1"}],"k1":[...]} yields one tab labelled A.
     * onFail does nothing, so earlier tabs stay on screen.
     */
    private void getData() {
        new GiftApi().getGiftWall(userId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // An empty response is ignored, and the lists and tabs from the previous load are
                // kept.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.optJSONArray("title");

                        if (jsonArray != null) {
                            // The lists are cleared before refilling, because getData also runs on
                            // reloads (callback type 1, TailorGiftEvent), and without this each
                            // reload would append a second set of tabs.
                            if (fragments!=null){
                                fragments.clear();
                            }
                            if (titles!=null){
                                titles.clear();
                            }
                            if (contents!=null){
                                contents.clear();
                            }
                            // Titles, contents and pages are appended separately. A tab's title,
                            // money text and page share an index only when every entry has a
                            // non-empty name and key.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A non-object entry throws ClassCastException here. The outer
                                // catch swallows it, so setupTabs is skipped and the lists stay
                                // half rebuilt.
                                JSONObject item = (JSONObject) jsonArray.get(i);
                                if (item != null) {
                                    // optString returns "" for a missing field. A nameless entry
                                    // therefore adds no title, but its content is still appended.
                                    String name = item.optString("name");
                                    if (!TextUtils.isEmpty(name)) {
                                        titles.add(name);
                                    }
                                    String content = item.optString("content");
                                    contents.add(content);

                                    String key = item.optString("key");
                                    if (!TextUtils.isEmpty(key)) {
                                        // The key is looked up in the same top-level object as
                                        // "title". When no array exists under it, "[]" is parsed
                                        // instead, so the category still gets a page, which shows
                                        // the empty view.
                                        JSONArray careArr = jsonObject.optJSONArray(key);
                                        try {
                                            String jsonString = careArr != null ? careArr.toString() : "[]";
                                            if (!TextUtils.isEmpty(jsonString)) {
                                                Type type = new TypeToken<List<OtherUserInfoGifts>>() {
                                                }.getType();
                                                // A malformed category array throws
                                                // JsonSyntaxException. The inner catch keeps the
                                                // loop going, so only that category loses its page.
                                                List<OtherUserInfoGifts> giftList = new Gson().fromJson(jsonString, type);

                                                if (giftList == null) {
                                                    giftList = new ArrayList<>();
                                                }
                                                // timeType and IMmode are passed empty, and each
                                                // page gets the wall owner's id for its empty-view
                                                // button.
                                                GiftGridFragment gridFragment = GiftGridFragment.newInstance("", "", giftList,userId);
                                                // Every page shares actionCallback, so clicks in any
                                                // grid are handled by this activity.
                                                gridFragment.setCallback(actionCallback);
                                                if (fragments!=null){
                                                    fragments.add(gridFragment);
                                                }
                                            }
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        } // 把string转成 list
                                    }
                                }
                            }
                            try {
                                // setupTabs runs only when the "title" array was present, and its
                                // exceptions are caught so a layout failure does not escape the
                                // network callback.
                                setupTabs();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    /**
     * Builds a fresh pager adapter and navigator on every call, so each reload replaces the
     * previous tabs rather than updating them.
     */
    private void setupTabs() {
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.view_title_usergiftwall);
                TextView title_tv = (TextView) commonPagerTitleView.findViewById(R.id.my_title);

                // Tabs split the screen width minus 14dp of margin on each side. Example: a 1080px
                // screen at density 3 gives dp2px = 42, so with 3 titles each tab is (1080 − 84) /
                // 3 = 332px wide.
                int screenWidth = DensityUtil.getScreenWidth();
                int dp2px = DensityUtil.dp2px(UserGiftWallActivity.this, 14.0F);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title_tv.getLayoutParams();
                if (titles != null && titles.size() > 0) {
                    layoutParams.width = (screenWidth - dp2px * 2) / titles.size();
                } else {
                    layoutParams.width = (screenWidth - dp2px * 2) / 3;
                }
                title_tv.setLayoutParams(layoutParams);

                title_tv.setText(titles.get(i));
                // Selection swaps the title background and shows the content at the same index as
                // HTML in tvMoney. An empty content clears the text, and an index outside contents
                // leaves the text unchanged.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        title_tv.setBackground(context.getResources().getDrawable(R.drawable.bg_usergiftwall_btn));
                        try {
                            if (contents != null && index >= 0 && index < contents.size()) {
                                String content = contents.get(index);
                                if (!TextUtils.isEmpty(content)) {
                                    if (tvMoney != null) {
                                        tvMoney.setText(Html.fromHtml(content));
                                    }
                                } else if (tvMoney != null) {
                                    tvMoney.setText("");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Deselecting resets the title to a transparent background, so only the
                        // selected tab shows the button drawable.
                        title_tv.setBackgroundColor(context.getResources().getColor(R.color.transparent0));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                //点击事件处理
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            viewPager.setCurrentItem(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so the selected tab is marked only by the background
                // swap in onSelected.
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int i) {
                // Equal weights give every title the same share of the navigator width.
                return 1;
            }
        });
        conver_magic_indicator.setNavigator(commonNavigator);
        // Binding keeps the indicator and the pager in step, so swipes update the selected title
        // and title taps (through setCurrentItem) move the pages.
        ViewPagerHelper.bind(conver_magic_indicator, viewPager);

    }

    /**
     * Also called by actionCallback type 1 and by refreshTailorGift, which is why getData clears
     * its lists before refilling them.
     */
    @Override
    public void initData() {
        getData();
    }

    @Override
    public void initView() {
        // The owner check compares the session user id with the "userid" extra. The owner sees
        // "我的礼物墙" and the money row. Anyone else sees the name followed by "的礼物墙", or just "礼物墙"
        // when no name was passed, and the money row is hidden.
        StatusBarTool.adaptStatusBar(this);
        if (tv_title != null) {
            if (TextUtils.equals(UserSession.getInstance().getUserid(), userId)) {
                tv_title.setText("我的礼物墙");
                if (ll_moneyinfo!=null){
                    ll_moneyinfo.setVisibility(View.VISIBLE);
                }
            } else {
                if (!TextUtils.isEmpty(userName)) {
                    tv_title.setText(userName + "的礼物墙");
                } else {
                    tv_title.setText("礼物墙");
                }
                if (ll_moneyinfo!=null){
                    ll_moneyinfo.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The back arrow is the only bound click, and it closes the screen.
     */
    @OnClick({R.id.iv_title_goback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_goback:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind runs after super.onCreate, so the @BindView fields can only be relied
        // on once this line has run.
        ButterKnife.bind(this);

        // Registration is paired with the unregister in onDestroy, so events stop reaching this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);//注册EventBus
    }

    /**
     * Runs on the main thread. isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older
     * devices always reload, while newer ones skip the reload once the activity is finishing or
     * destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTailorGift(TailorGiftEvent event) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !(isFinishing() || isDestroyed())) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解注册EventBus
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking uses the class simple name as the page name. onPageEnd here pairs
        // with onPageStart in onResume.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }


    /**
     * One tab page: a three-column grid of the gifts passed in through its arguments. It forwards
     * item taps (type 2) and empty or error view taps (type 1) to the callback set by the
     * activity.
     */
    public static class GiftGridFragment extends BaseFragment2 {

        @BindView(R.id.recyclerView)
        public EasyRecyclerView recyclerView;

        private List<OtherUserInfoGifts> gifts;
        private RecyclerAdapter<OtherUserInfoGifts> adapter;
        private String userId;

        /**
         * Gifts travel through the arguments Bundle as a Parcelable list. mData must be an
         * ArrayList at runtime or the cast throws; getData passes either Gson's parsed list or a
         * new ArrayList.
         */
        public static GiftGridFragment newInstance(String timeType, String IMmode, List<OtherUserInfoGifts> mData,String userId) {
            GiftGridFragment genderFragment = new GiftGridFragment();
            Bundle bundle = new Bundle();
            bundle.putString("timetype", timeType);
            bundle.putString("immode", IMmode);
            bundle.putString("userid", userId);
            bundle.putParcelableArrayList("giftlist", (ArrayList<? extends Parcelable>) mData);//放入bundle
            genderFragment.setArguments(bundle);
            return genderFragment;
        }

        /**
         * The callback is kept only in this field, not in the arguments. Any instance not given
         * one by setCallback ignores clicks, because every use is null-checked.
         */
        private SettingResultCallback callback;

        @Override
        public void initData() {
        }

        public void setCallback(SettingResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public int getContentView() {
            return R.layout.fragment_giftwall_list;
        }

        @Override
        public void initView() {
            // Reads back the owner id and gift list written by newInstance. A missing gift list
            // leaves gifts null, and the page then shows its empty view.
            userId = getArguments().getString("userid");
            gifts = getArguments().getParcelableArrayList("giftlist");
            // Each created holder receives this fragment's callback, so taps on sender avatars
            // reach the activity directly as type 3.
            adapter = new RecyclerAdapter<OtherUserInfoGifts>(getActivity()) {
                @Override
                public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                    GiftInfoViewHolder giftInfoViewHolder = new GiftInfoViewHolder(parent);
                    giftInfoViewHolder.setCallback2(callback);
                    return giftInfoViewHolder;
                }
            };
            if (gifts != null && gifts.size() > 0) {
                adapter.addAll(gifts);
            }

            recyclerView.setAdapter(adapter);
            // Three grid columns, with a spacing decoration configured for the same column count.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
            adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The tapped gift is sent to the activity as type 2, which opens the gift
                    // count dialog or shows an off-shelf toast.
                    OtherUserInfoGifts item = adapter.getItem(position);
                    if (callback != null) {
                        callback.onclick(2, item);
                    }
                }
            });

            // The visible state depends only on the initial list: any gifts show the grid,
            // otherwise the empty view is shown.
            if (gifts != null && gifts.size() > 0) {
                recyclerView.showRecycler();
            } else {
                recyclerView.showEmpty();
            }
            View emptyView = recyclerView.getEmptyView();
            if (emptyView != null) {
                // Tapping the empty view sends type 1, which makes the activity fetch the whole
                // wall again.
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onclick(1, null);
                        }
                    }
                });

                RoundButton button = emptyView.findViewById(R.id.rb_button);
                if (button!=null){
                    // On the viewer's own wall the empty view's button is hidden. On someone
                    // else's wall it calls ImageViewerLauncher with the wall owner's id and the
                    // source tag "giftwall".
                    if (TextUtils.equals(UserSession.getInstance().getUserid(),userId)){
                        button.setVisibility(View.GONE);
                    }else {
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageViewerLauncher.launch(getActivity(),userId,"","giftwall",0);
                            }
                        });
                    }
                }
            }
            View errorView = recyclerView.getErrorView();
            if (errorView != null) {
                // The error view reloads the same way the empty view does.
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onclick(1, null);
                        }
                    }
                });
            }
        }

        @Override
        public void lazyFetchData() {

        }

        /**
         * One grid cell: the gift image, name and count, plus up to three sender avatars. Tapping
         * any avatar reports the whole gift as type 3.
         */
        public static class GiftInfoViewHolder extends BaseViewHolder2<OtherUserInfoGifts> {
            @BindView(R.id.iv_gift)
            public ImageView ivGift = (ImageView) $(R.id.iv_gift);

            @BindView(R.id.tv_giftname)
            public TextView tvGiftname = (TextView) $(R.id.tv_giftname);

            @BindView(R.id.iv_gift_head1)
            public CircleImageView iv_gift_head1 = (CircleImageView) $(R.id.iv_gift_head1);

            @BindView(R.id.iv_gift_head2)
            public CircleImageView iv_gift_head2 = (CircleImageView) $(R.id.iv_gift_head2);

            @BindView(R.id.iv_gift_head3)
            public CircleImageView iv_gift_head3 = (CircleImageView) $(R.id.iv_gift_head3);

            @BindView(R.id.tv_giftnum)
            public TextView tv_giftnum = (TextView) $(R.id.tv_giftnum);

            @BindView(R.id.layout_head)
            public RelativeLayout layout_head = (RelativeLayout) $(R.id.layout_head);

            /**
             * Set by the fragment's adapter through setCallback2 right after construction. It
             * stays null otherwise, and avatar taps are then ignored.
             */
            private SettingResultCallback callback;

            public GiftInfoViewHolder(ViewGroup parent) {
                // The one-argument constructor inflates item_usergiftwall. The two-argument form
                // lets a caller choose another layout.
                super(parent, R.layout.item_usergiftwall);
            }

            public GiftInfoViewHolder(ViewGroup parent, int layoutId) {
                super(parent, layoutId);
            }

            /**
             * Avatars may use the memory cache and cache source data on disk. Any load error falls
             * back to the small-head placeholder.
             */
            private void loadImage(ImageView iv_gift_head, String headers) {
                Glide.with(getContext())
                        .load(headers)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .dontAnimate()
                        .error(R.drawable.bg_usergiftwall_smallhead)
                        .into(iv_gift_head);
            }

            public void setCallback2(SettingResultCallback callback) {
                this.callback = callback;
            }

            @Override
            public void setData(OtherUserInfoGifts bean) {
                super.setData(bean);
                if (bean == null) {
                    return;
                }
                if (!StringUtils2.isEmpty(bean.name)) {
                    tvGiftname.setText(bean.name);
                }
                if (!StringUtils2.isEmpty(bean.num)) {
                    tv_giftnum.setText(bean.num);
                }

                List<OtherUserInfoGifts.GiftSendBean> sendUserList = bean.sendUserList;
                // All three avatars are hidden first, so a cell whose gift has a null or empty
                // sender list shows none.
                iv_gift_head1.setVisibility(View.GONE);
                iv_gift_head2.setVisibility(View.GONE);
                iv_gift_head3.setVisibility(View.GONE);
                if (sendUserList != null) {
                    int size = sendUserList.size();
                    if (size > 0) {
                        // Only the first three senders get an image and click handler, and later
                        // entries are ignored. A null entry leaves its slot without a new image.
                        for (int i = 0; i < size; i++) {
                            OtherUserInfoGifts.GiftSendBean giftSendBean = sendUserList.get(i);
                            if (giftSendBean!=null){
                                if (i==0){
                                    if (iv_gift_head1!=null){
                                        loadImage(iv_gift_head1,giftSendBean.headpho);
                                        bindHeadClick(iv_gift_head1,bean);
                                    }
                                }else if (i==1){
                                    if (iv_gift_head2!=null){
                                        loadImage(iv_gift_head2,giftSendBean.headpho);
                                        bindHeadClick(iv_gift_head2,bean);
                                    }
                                }else if (i==2){
                                    if (iv_gift_head3!=null){
                                        loadImage(iv_gift_head3,giftSendBean.headpho);
                                        bindHeadClick(iv_gift_head3,bean);
                                    }
                                }
                            }
                        }

                        // The avatar container is sized by sender count. One sender makes it 25dp
                        // wide with only head1. Two senders make it 40dp with head3 INVISIBLE, so
                        // its space is kept. Three or more show all three. Example at density 2:
                        // 3dp margins become 6px and 40dp becomes 80px.
                        iv_gift_head1.setVisibility(View.VISIBLE);
                        int padding = DensityUtil.dp2px(getContext(), 3.0F);
                        RelativeLayout.LayoutParams rp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        rp.leftMargin=padding;
                        rp.topMargin=padding;
                        if (size==1){
                            iv_gift_head2.setVisibility(View.GONE);
                            iv_gift_head3.setVisibility(View.GONE);
                            rp.width=DensityUtil.dp2px(getContext(),25.0F);
                        }else {
                            iv_gift_head2.setVisibility(View.VISIBLE);
                            if (size==2){
                                iv_gift_head3.setVisibility(View.INVISIBLE);
                            }else {
                                iv_gift_head3.setVisibility(View.VISIBLE);
                            }
                            rp.width=DensityUtil.dp2px(getContext(),40.0F);
                        }
                        layout_head.setLayoutParams(rp);
                    }
                }

                // The gift image skips the memory cache, unlike the avatars, and it is loaded only
                // when a URL is present.
                if (!StringUtils2.isEmpty(bean.url)) {
                    Glide.with(getContext())
                            .load(bean.url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .dontAnimate()
                            .error(R.mipmap.recycleview_giftsenpty)
                            .into(ivGift);
                }
            }

            /**
             * The click reports the gift itself, not the individual sender, so the handler
             * receives the full sendUserList.
             */
            private void bindHeadClick(CircleImageView view, OtherUserInfoGifts data) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback!=null){
                            callback.onclick(3,data);
                        }
                    }
                });
            }
        }
    }

    /**
     * Dispatches the integer codes sent by the grid pages and cells. Codes other than 1, 2 and 3
     * are ignored.
     */
    private SettingResultCallback actionCallback = new SettingResultCallback() {
        @Override
        public void onclick(int type, Object info) {
            if (type == 1) {
                initData();
            } else if (type == 2) {//点赠礼物 item
                try {
                    GiftsListsInfo.GiftBean giftInfo = new GiftsListsInfo.GiftBean();
                    // A non-OtherUserInfoGifts or null info throws here, and the catch below
                    // swallows it without opening anything.
                    OtherUserInfoGifts otherUserInfoGifts = (OtherUserInfoGifts) info;

                    // A price of "0" shows the "该礼物已下架" toast unless the id is "1934". Example:
                    // price "0" with id "5" gives the toast, while price "0" with id "1934" opens
                    // the dialog.
                    if (TextUtils.equals("0", otherUserInfoGifts.price) && !TextUtils.equals("1934", otherUserInfoGifts.id)) {
                        ToastUtils.show("该礼物已下架");
                    } else {
                        giftInfo.id = otherUserInfoGifts.id;
                        giftInfo.name = otherUserInfoGifts.name;
                        giftInfo.url = otherUserInfoGifts.url;
                        giftInfo.price = otherUserInfoGifts.price;

                        // Only id, name, url and price are copied into the GiftBean. The dialog
                        // targets the wall owner and is tagged with the source "giftwall".
                        ChooseGiftCountDialog countDialog = new ChooseGiftCountDialog(UserGiftWallActivity.this, giftInfo, userId, "giftwall", getSupportFragmentManager());
                        countDialog.show(getSupportFragmentManager());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 3) {//小头像
                try {
                    OtherUserInfoGifts data = (OtherUserInfoGifts) info;
                    // Opens the list of senders for the tapped gift, titled with the gift's name
                    // and scoped to the wall owner.
                    ActivityRouter.showSendUsers(getSupportFragmentManager(), userId, data.name, data.sendUserList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
