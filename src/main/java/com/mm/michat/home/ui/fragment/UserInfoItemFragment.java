/*
 * Shows another user's profile in a fragment: a gifts row, a medals row, label chips, birthday,
 * city, work and marital status. The data arrives as an OtherUserInfoEvent on the main thread.
 * onEventBus stores the parameter and the exclusive-gift flag, and binds them at once if the view
 * is prepared; otherwise initData binds the stored parameter once the view exists. initView builds
 * two horizontal lists whose item clicks route to full gift or medal screens, using the user id
 * from the arguments and the stored parameter. EventBus registration lasts from onCreate to
 * onDestroy, and the ButterKnife view binding lasts from onCreateView to onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseFragment2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.PreferenceStore;
import unnamed.RecyclerAdapter;
import unnamed.DensityUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import androidx.annotation.NonNull;
import unnamed.TrendsApi;
import unnamed.OtherUserInfoEvent;

public class UserInfoItemFragment extends BaseFragment2 {

    public Unbinder unbinder;

    @BindView(R.id.layout_labelinfo)
    public LinearLayout layoutLabelinfo;

    @BindView(R.id.otherlabelinfo)
    public FlowLayout otherlabelinfo;
    @BindView(R.id.ll_birthday)
    public LinearLayout llBirthday;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.ll_work)
    public LinearLayout llWork;
    @BindView(R.id.tv_work)
    public TextView tvWork;
    @BindView(R.id.ll_married)
    public LinearLayout llMarried;
    @BindView(R.id.tv_married)
    public TextView tvMarried;
    @BindView(R.id.ll_interest)
    public LinearLayout llInterest;
    @BindView(R.id.tv_interest)
    public TextView tvInterest;

    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;

    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;

    @BindView(R.id.layout_gifts)
    public LinearLayout layoutGifts;

    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;

    /**
     * Both adapters are created in initView and stay null before it, which is why bindUserInfo
     * checks them before filling rows.
     */
    public RecyclerAdapter<OtherUserInfoGifts> giftsAdapter;
    public RecyclerAdapter<OtherUserInfoHonors> honorsAdapter;
    /**
     * Base URL for gift tag icons, read from system preferences in initView. GiftsViewHolder
     * appends the mark and ".png" to it, and while it is empty no tag icon is shown.
     */
    public String giftTagUrl ="";

    @BindView(R.id.layout_evaluateinfo)
    public LinearLayout layoutEvaluateinfo;
    @BindView(R.id.otherevaluateinfo)
    public FlowLayout otherevaluateinfo;

    /**
     * Last user info delivered by an event, or null until one arrives. initData and both
     * item-click listeners read it.
     */
    public OtherUserInfoReqParam userInfoParam;

    public TrendsApi requestHelper = new TrendsApi();
    private String userId = "";
    /**
     * Starts as "0" and is replaced by the event's isexclusivegift value. It is forwarded when the
     * gift list screen is opened.
     */
    public String exclusiveGift = "0";
    @BindView(R.id.ll_lady_price)
    public LinearLayout llLadyPrice;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;

    @BindView(R.id.stv_moregifts)
    public SuperTextView stvMoregifts;
    @BindView(R.id.stv_morehonors)
    public SuperTextView stvMorehonors;

    private boolean isFemale = false;

    /**
     * Stores the user id under "USERID", the key that initView reads back from the arguments.
     */
    public static UserInfoItemFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("USERID", param1);
        UserInfoItemFragment fragment = new UserInfoItemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_userinfoitem;
    }

    @Override
    public void initData() {
        // A new view shows the user that an earlier event stored.
        if (userInfoParam != null) bindUserInfo(userInfoParam);
    }


    @Override
    public void lazyFetchData() {
    }


    /**
     * Reads the user id and the gift tag base URL, then sets up the gift and honor lists as
     * horizontal rows with 8dp spacing between items.
     */
    @Override
    public void initView() {
        userId = getArguments().getString("USERID");
        PreferenceStore sysPreference = new PreferenceStore(PreferenceStore.SYS_SETTING);
        giftTagUrl = sysPreference.getString("gifttag_url");

        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(getContext(), 8.0F)));
        // Each gift row gets a GiftsViewHolder; the holder is an inner class, so it reads this
        // fragment's giftTagUrl.
        giftsAdapter = new RecyclerAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };
        // A tap on any gift opens the full gift list for this user whatever the position; it reads
        // userInfoParam.nickname, so it relies on an event having stored userInfoParam.
        giftsAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ActivityRouter.openUserGifts(getContext(), userId,
                        userInfoParam.nickname, exclusiveGift);
            }
        });
        easyrectclerviewGift.setAdapter(giftsAdapter);

        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(getContext(), 8.0F)));
        honorsAdapter = new RecyclerAdapter<OtherUserInfoHonors>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };
        // A tap on any honor opens the medal screen with the stored medalsList, again regardless
        // of position.
        honorsAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ActivityRouter.openUserHonors(getContext(), userId, userInfoParam.medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsAdapter);
    }


    /**
     * Fills every section from one parameter, hiding a section when its data is missing. It can
     * run more than once, once per event, so each section replaces the content it showed before.
     */
    public void bindUserInfo(OtherUserInfoReqParam param) {
        // sex "2" sets isFemale; any other value clears it.
        if (param.sex.equals("2")){
            isFemale = true;
        }else {
            isFemale = false;
        }

        // The gifts row is shown only when giftsList is non-null and giftscount is not "0". With
        // giftscount "5", for example, the title becomes "礼物 (5)".
        if (param.giftsList!=null&&!param.giftscount.equals("0")){
            layoutGifts.setVisibility(View.VISIBLE);
            stvMoregifts.setLeftString("礼物 ("+param.giftscount+")");
            if (giftsAdapter!=null){
                // Clearing before addAll makes a later event replace the rows instead of appending
                // to them.
                giftsAdapter.clear();
                if (param.giftsList!=null) giftsAdapter.addAll(param.giftsList);
            }
        }else {
            layoutGifts.setVisibility(View.GONE);
        }

        // Visibility here depends on medalscount, while the title shows medalsusercount.
        if (param.medalsList!=null&&!param.medalscount.equals("0")){
            layoutHonors.setVisibility(View.VISIBLE);
            stvMorehonors.setLeftString("成就 ("+param.medalsusercount+")");
            if (honorsAdapter!=null){
                honorsAdapter.clear();
                if (param.medalsList!=null) honorsAdapter.addAll(param.medalsList);
            }
        }else {
            layoutHonors.setVisibility(View.GONE);
        }



        // The old chips are removed first so that repeated binds do not stack labels. The label is
        // split on a literal '|': "a|b|c" gives three chips. A label of only "|" splits to an
        // empty array, so the section is visible but holds no chips.
        if (!StringUtils2.isEmpty(param.label)) {
            if (otherlabelinfo.getChildCount() > 0) {
                otherlabelinfo.removeAllViews();
            }
            layoutLabelinfo.setVisibility(View.VISIBLE);
            String[] lableArray = param.label.split("[|]");
            if (lableArray.length > 0) {
                List<String> stringList = Arrays.asList(lableArray);
                for (String tag : new ArrayList<>(stringList)) {
                    LabelTextviewForUserinfo textViewlabel = new LabelTextviewForUserinfo(getContext());
                    textViewlabel.setText(tag);
                    otherlabelinfo.addView(textViewlabel);
                }
            }
        }else {
            layoutLabelinfo.setVisibility(View.GONE);
        }

        if (param.birthday != null && !StringUtils2.isEmpty(param.birthday)) {
            tvBirthday.setText(param.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }


        // The city is cut just after the first "市", keeping that character: "XX省YY市ZZ区" becomes
        // "XX省YY市". When no "市" is present, the whole area is shown.
        if (!StringUtils2.isEmpty(param.area)) {//所在地
            String city = null;
            if (param.area.contains("市")) {
                city = param.area.substring(0, param.area.indexOf("市") + 1);
            }
            // city is non-empty whenever "市" was found, because the cut always keeps that
            // character, so the else branch only runs when there is no "市".
            if (!StringUtils2.isEmpty(city)) {
                tvCity.setText(city);
            } else {
                tvCity.setText(param.area);
            }
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }
        if (param.work != null && !StringUtils2.isEmpty(param.work)) {//工作
            tvWork.setText(param.work);
            llWork.setVisibility(View.VISIBLE);
        } else {
            llWork.setVisibility(View.GONE);
        }
        // Codes "1", "2" and "3" pick a label. Any other non-empty code leaves the text from the
        // previous bind unchanged, and an empty value shows the same text as "1". llMarried's
        // visibility is never changed here.
        if (!StringUtils2.isEmpty(param.married)) {// 婚姻
            if ("1".equals(param.married)) {
                tvMarried.setText("未婚");
            } else if ("2".equals(param.married)) {
                tvMarried.setText("结婚");
            } else if ("3".equals(param.married)) {
                tvMarried.setText("离异");
            }
        } else {
            tvMarried.setText("未婚");
        }

    }

    /**
     * Set in onCreateView and released in onDestroyView, so it covers one view lifetime.
     */
    public Unbinder butterKnifeUnbinder;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than with the view lets events arrive before the view
        // exists; they are stored and bound later. onDestroy unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields against the view that BaseFragment2 inflates from
        // getContentView.
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        butterKnifeUnbinder.unbind();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OtherUserInfoEvent event) {
        // Only on SDK 18 and above, a detached or hidden fragment drops the event entirely without
        // storing it, so it keeps the older data.
        if (Build.VERSION.SDK_INT >= 18) {
            if ((UserInfoItemFragment.this.isDetached()) || isHidden())
                return;
        }
        if (event != null) {//获取其他人基本信息
            try {
                // The parameter and flag are stored before the isViewPrepared check, so initData
                // can still bind them if the view is not ready yet. Any exception thrown while
                // reading or binding is printed and swallowed.
                OtherUserInfoReqParam param = event.getUserInfo();
                userInfoParam = param;
                exclusiveGift = param.isexclusivegift;
                if (isViewPrepared)
                    this.bindUserInfo(param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row holder for one gift. Its views are found with $ in the constructor against
     * item_otheruserinfogifts.
     */
    public class GiftsViewHolder extends BaseViewHolder2<OtherUserInfoGifts> {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift;
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname;
        @BindView(R.id.rb_giftnum)
        public RoundButton rbGiftnum;


        public GiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogifts);
            roundimageview = $(R.id.roundimageview);
            ivNewgift = $(R.id.iv_newgift);
            tvGiftname = $(R.id.tv_giftname);
            rbGiftnum = $(R.id.rb_giftnum);
        }

        @SuppressLint("CheckResult")
        @Override
        public void setData(OtherUserInfoGifts data) {

            if (!StringUtils2.isEmpty(data.url)) {
                // The gift image is loaded only for a non-empty url. It skips Glide's memory cache
                // but caches on disk, and shows the default avatar while loading.
                Glide.with(getContext())
                        .load(data.url)
                        .dontAnimate()
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.shanlian_default_man)
                        .into(roundimageview);
            }

            // The tag icon is hidden when mark is empty or "0", or when no base URL is configured.
            // Otherwise mark "3" loads giftTagUrl + "3.png".
            if (!StringUtils2.isEmpty(data.mark)&&!data.mark.equals("0")) {
                String imageUrl ="";
                if (!StringUtils2.isEmpty(giftTagUrl)){
                    imageUrl = giftTagUrl + data.mark + ".png";
                }
                if (!StringUtils2.isEmpty(imageUrl)) {
                    Glide.with(ivNewgift.getContext()).load(imageUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            }else {
                ivNewgift.setVisibility(View.GONE);
            }

            if (!StringUtils2.isEmpty(data.name)) {
                tvGiftname.setText(data.name);
            }

            // The count is shown with an "x" prefix, so "3" becomes "x3"; an empty num leaves the
            // button text as it was.
            if (!StringUtils2.isEmpty(data.num)) {
                rbGiftnum.setText("x"+data.num);
            }

        }


    }

    /**
     * Row holder for one medal, using the item_otheruserinfohonors layout.
     */
    public class HonorsViewHolder extends BaseViewHolder2<OtherUserInfoHonors> {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.tv_honorsname)
        public TextView tvHonorsname;

        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors);
            roundimageview = $(R.id.roundimageview);
            tvHonorsname = $(R.id.tv_honorsname);
        }

        @SuppressLint("CheckResult")
        @Override
        public void setData(OtherUserInfoHonors data) {
            super.setData(data);
            // The test is endsWith("1"), so "1" and "11" both load image_owner, while "0" or an
            // empty value loads the plain image.
            if (!StringUtils2.isEmpty(data.is_own)
                    && data.is_own.endsWith("1")) {//0：未勋章 1：已勋章
                Glide.with(getContext())
                        .load(data.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            } else {
                Glide.with(getContext())
                        .load(data.image)
                        .dontAnimate()
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }


            if (!StringUtils2.isEmpty(data.name)) {
                tvHonorsname.setText(data.name);
            }


        }


    }
}
