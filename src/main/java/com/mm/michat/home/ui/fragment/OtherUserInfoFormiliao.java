/*
 * Shows another user's profile as one page of a pager, filled from the OtherUserInfoReqParam
 * handed to the constructor. ButterKnife binds the views in onCreateView, and the fragment
 * registers on EventBus there. initView sizes the half-width info cells, builds the horizontal
 * gifts and honors lists, and calls bindUserInfo when reqParam is present. bindUserInfo maps every
 * profile field to text and visibility, switching between male and female sections on the sex
 * code, and clears old rows and labels so it can run again. Tapping a list row or a "more" header
 * opens the full gifts or honors page, and an EventBus message with code 0 redraws both lists.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.widget.MyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityRouter;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.EventMessage;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.RecyclerAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("ValidFragment")
public class OtherUserInfoFormiliao extends BaseFragment2 {

    @BindView(R.id.rb_heigh)
    public RoundButton rbHeigh;
    @BindView(R.id.rb_ID)
    public RoundButton rbID;
    @BindView(R.id.otherlabelinfo)
    public FlowLayout otherLabelinfo;
    @BindView(R.id.layout_labelinfo)
    public LinearLayout layoutLabelinfo;
    @BindView(R.id.tv_memotext)
    public TextView tvMemotext;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    public LinearLayout llBirthday;
    @BindView(R.id.tv_interest)
    public TextView tvInterest;
    @BindView(R.id.ll_interest)
    public LinearLayout llInterest;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.tv_work)
    public TextView tvWork;
    @BindView(R.id.ll_work)
    public LinearLayout llWork;
    @BindView(R.id.tv_married)
    public TextView tvMarried;
    @BindView(R.id.ll_married)
    public LinearLayout llMarried;
    @BindView(R.id.rl_ladycharm)
    public RelativeLayout rlLadycharm;
    @BindView(R.id.tv_ladycharm)
    public TextView tvLadycharm;
    @BindView(R.id.rl_ladyresponseRate)
    public RelativeLayout rlLadyresponseRate;
    @BindView(R.id.tv_ladyresponseRate)
    public TextView tvLadyresponseRate;
    @BindView(R.id.rl_ladyassess)
    public RelativeLayout rlLadyassess;
    @BindView(R.id.tv_ladyassess)
    public TextView tvLadyassess;
    @BindView(R.id.rl_mancharm)
    public RelativeLayout rlMancharm;
    @BindView(R.id.tv_mancharm)
    public TextView tvMancharm;
    @BindView(R.id.rl_manplute)
    public RelativeLayout rlManplute;
    @BindView(R.id.tv_manplute)
    public TextView tvManplute;

    @BindView(R.id.layout_gifts)
    public LinearLayout layoutGifts;
    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;
    @BindView(R.id.ll_userparams)
    public LinearLayout llUserparams;
    @BindView(R.id.ll_man_params)
    public LinearLayout llManParams;
    @BindView(R.id.ll_lady_params)
    public LinearLayout llLadyParams;
    @BindView(R.id.ll_lady_price)
    public LinearLayout llLadyPrice;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.rb_manage)
    public RoundButton rbManAge;
    @BindView(R.id.rb_ladyage)
    public RoundButton rbLadyAge;

    @BindView(R.id.stv_moregifts)
    public SuperTextView stvMoregifts;
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;

    @BindView(R.id.stv_morehonors)
    public SuperTextView stvMorehonors;
    /**
     * Both "more" headers open the same pages as the list rows, for the user in the reqParam
     * field; that field is read at click time and must be non-null.
     */
    @OnClick({R.id.stv_moregifts,R.id.stv_morehonors})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.stv_moregifts:
                ActivityRouter.openGiftsPage(getContext(),reqParam.userid,reqParam.nickname, reqParam.isexclusivegift);
                break;

            case R.id.stv_morehonors:
                ActivityRouter.openHonorsPage(getContext(),reqParam.userid,reqParam.medalsList);
                break;
        }
    }

    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;


    /**
     * Screen width in pixels, measured in initView and used to size the half-width info cells.
     */
    public int screenWidth;
    /**
     * The view returned by onCreateView; it is handed to viewPager under position both on creation
     * and at the end of each bindUserInfo.
     */
    public View rootView;
    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release it.
     */
    public Unbinder unbinder;
    public MyViewPager viewPager;
    public int position;

    private boolean isLoaded = false;
    /**
     * True only when the sex code is "2"; recomputed on each bindUserInfo to choose the female or
     * male sections.
     */
    private boolean isFemale = false;

    /**
     * Leaves reqParam, viewPager and position unset, so initView skips bindUserInfo unless it is
     * called directly.
     */
    public OtherUserInfoFormiliao() {
    }

    /**
     * Stores the profile data, the hosting pager and this page's index; nothing is shown until
     * initView runs.
     */
    public OtherUserInfoFormiliao(OtherUserInfoReqParam reqParam, MyViewPager viewPager, int position){

        this.reqParam = reqParam;
        this.viewPager = viewPager;
        this.position = position;
    }

    public OtherUserInfoReqParam reqParam;

    /**
     * Created in initView; bindUserInfo refills a list only when its adapter is non-null.
     */
    public RecyclerAdapter<OtherUserInfoGifts> giftsAdapter;

    public RecyclerAdapter<OtherUserInfoHonors> honorsAdapter;

    /**
     * Base URL for gift badge images, read from system settings in bindUserInfo; while it is
     * empty, GiftsViewHolder hides every badge.
     */
    public String giftTagUrl = "";

    public class GiftsViewHolder extends BaseViewHolder2<OtherUserInfoGifts> {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift;
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname;
        @BindView(R.id.rb_giftnum)
        public RoundButton rbGiftnum;

        /**
         * Inflates item_otheruserinfogifts under parent and looks up each child view by id with $.
         */
        public GiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogifts);
            roundimageview = $(R.id.roundimageview);
            ivNewgift = $(R.id.iv_newgift);
            tvGiftname = $(R.id.tv_giftname);
            rbGiftnum = $(R.id.rb_giftnum);
        }

        @Override
        public void setData(OtherUserInfoGifts data) {

            // The icon loads only for a non-empty URL, skipping the memory cache but caching on
            // disk, with head_default shown while it loads.
            if (!StringUtils2.isEmpty(data.url)) {
                Glide.with(getContext())
                        .load(data.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);
            }

            // A mark other than empty or "0" names a badge image: with giftTagUrl "P/" and mark
            // "3" the URL is "P/3.png". Every branch sets the badge visibility, so a reused row
            // never keeps an old badge visible by mistake.
            if (!StringUtils2.isEmpty(data.mark) && !data.mark.equals("0")) {
                String tagUrl = "";
                if (!StringUtils2.isEmpty(giftTagUrl)) {
                    tagUrl = giftTagUrl + data.mark + ".png";
                }
                if (!StringUtils2.isEmpty(tagUrl)) {
                    ivNewgift.setVisibility(View.VISIBLE);
                    Glide.with(ivNewgift.getContext())
                            .load(tagUrl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(ivNewgift);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }

            if (!StringUtils2.isEmpty(data.name)) {
                tvGiftname.setText(data.name);
            }

            // The count gets an x prefix, so num "5" reads "x5".
            if (!StringUtils2.isEmpty(data.num)) {
                rbGiftnum.setText("x" + data.num);
            }

        }
    }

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

        @Override
        public void setData(OtherUserInfoHonors data) {
            super.setData(data);

            // An is_own ending in "1" (such as "1" or "11") shows image_owner; any other value,
            // including empty, shows image.
            if (!StringUtils2.isEmpty(data.is_own) && data.is_own.endsWith("1")) {
                Glide.with(getContext())
                        .load(data.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            } else {
                Glide.with(getContext())
                        .load(data.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }

            if (!StringUtils2.isEmpty(data.name)) {
                tvHonorsname.setText(data.name);
            }


        }
    }

    /**
     * Needs bound views and a non-null argument. It reads only the parameter; the reqParam field
     * used by the click handlers is not changed here. Empty sections are hidden with GONE, while
     * the price and assess views use INVISIBLE so their rows keep their space.
     */
    public void bindUserInfo(OtherUserInfoReqParam reqParam) {

        // Read on every bind, so badge URLs follow the current setting.
        giftTagUrl = new PreferenceStore(PreferenceStore.SYS_SETTING).getString("gifttag_url");

        if ("2".equals(reqParam.sex)) {
            isFemale = true;
        } else {
            isFemale = false;
        }

        // The gifts section shows only with a list and a count other than "0"; giftscount must be
        // non-null whenever giftsList is, or equals throws. The header reads, for example, "礼物
        // (12)".
        if (reqParam.giftsList != null && !reqParam.giftscount.equals("0")) {
            layoutGifts.setVisibility(View.VISIBLE);
            stvMoregifts.setLeftString("礼物 (" + reqParam.giftscount + ")");
            // The adapter is null before initView; the section then shows but stays empty.
            // Clearing first keeps a repeated bind from appending duplicates.
            if (giftsAdapter != null) {
                giftsAdapter.clear();
                List<OtherUserInfoGifts> list = reqParam.giftsList;
                if (list != null) {
                    giftsAdapter.addAll(list);
                }
            }
        } else {
            layoutGifts.setVisibility(View.GONE);
        }

        // Visibility depends on medalscount, but the header shows medalsusercount, so the two
        // numbers can differ.
        if (reqParam.medalsList != null && !reqParam.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.VISIBLE);
            stvMorehonors.setLeftString("成就 (" + reqParam.medalsusercount + ")");
            if (honorsAdapter != null) {
                honorsAdapter.clear();
                List<OtherUserInfoHonors> list = reqParam.medalsList;
                if (list != null) {
                    honorsAdapter.addAll(list);
                }
            }
        } else {
            layoutHonors.setVisibility(View.GONE);
        }

        // A color flag shows its badge only when it is exactly "Y"; this method never hides a
        // badge.
        if (reqParam.vipInfo != null) {
            if (!StringUtils2.isEmpty(reqParam.vipInfo.yellow)) {
                if (reqParam.vipInfo.yellow.equals("Y")) {
                    ivGoldcarmen.setVisibility(View.VISIBLE);
                }
            }
            if (!StringUtils2.isEmpty(reqParam.vipInfo.blue)) {
                if (reqParam.vipInfo.blue.equals("Y")) {
                    ivBluecarmen.setVisibility(View.VISIBLE);
                }
            }
            if (!StringUtils2.isEmpty(reqParam.vipInfo.purple)) {
                if (reqParam.vipInfo.purple.equals("Y")) {
                    ivPurplecarmen.setVisibility(View.VISIBLE);
                }
            }
            if (!StringUtils2.isEmpty(reqParam.vipInfo.red)) {
                if (reqParam.vipInfo.red.equals("Y")) {
                    ivRedCarmen.setVisibility(View.VISIBLE);
                }
            }

        }

        // Old label chips are removed first, so repeated binds do not stack labels.
        if (!StringUtils2.isEmpty(reqParam.label)) {
            if (otherLabelinfo.getChildCount() > 0) {
                otherLabelinfo.removeAllViews();
            }
            layoutLabelinfo.setVisibility(View.VISIBLE);
            String clabel = reqParam.label;

            // The character class "[|]" matches a literal pipe, so "music|travel|food" gives three
            // labels, and a string with no pipe gives one.
            String labelstrs[] = clabel.split("[|]");

            if (labelstrs.length > 0) {
                List<String> lsList = Arrays.asList(labelstrs);
                ArrayList<String> ls = new ArrayList<String>(lsList);
                for (String str : ls) {
                    LabelTextviewForUserinfo textView = new LabelTextviewForUserinfo(getContext());
                    textView.setText(str);
                    otherLabelinfo.addView(textView);
                }
            }
        } else {
            layoutLabelinfo.setVisibility(View.GONE);
        }

        if (reqParam.height != null && !StringUtils2.isEmpty(reqParam.height)) {
            // Height "170" reads "身高:170CM".
            rbHeigh.setText("身高:" + reqParam.height +"CM");
            rbHeigh.setVisibility(View.VISIBLE);
        } else {
            rbHeigh.setVisibility(View.GONE);
        }
        if (reqParam.usernum != null && !StringUtils2.isEmpty(reqParam.usernum)) {
            rbID.setText("ID:" + reqParam.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }
        // An empty memo falls back to a fixed placeholder sentence, so this text view is filled in
        // both cases.
        if (!StringUtils2.isEmpty(reqParam.memotext)) {
            tvMemotext.setText(reqParam.memotext);
        } else {
            tvMemotext.setText("这个人很懒，什么都没有留下~");
        }
        if (reqParam.birthday != null && !StringUtils2.isEmpty(reqParam.birthday)) {
            tvBirthday.setText(reqParam.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }
        // The area is cut right after its first "市", so "广州市天河区" shows "广州市"; without that
        // character the whole area is shown.
        if (!StringUtils2.isEmpty(reqParam.area)) {
            String city = null;
            if (reqParam.area.contains("市")) {
                city = reqParam.area.substring(0, reqParam.area.indexOf("市") + 1);
            }
            if (!StringUtils2.isEmpty(city)) {
                tvCity.setText(city);
            } else {

                tvCity.setText(reqParam.area);
            }
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }
        if (reqParam.work != null && !StringUtils2.isEmpty(reqParam.work)) {
            tvWork.setText(reqParam.work);
            llWork.setVisibility(View.VISIBLE);
        } else {
            llWork.setVisibility(View.GONE);
        }

        //1、未婚 2、已婚 3、离异
        if (!StringUtils2.isEmpty(reqParam.married)) {
            // Codes other than 1, 2 and 3 leave the existing text unchanged; an empty code shows
            // the unmarried text.
            if ("1".equals(reqParam.married)) {
                tvMarried.setText("未婚");
            } else if ("2".equals(reqParam.married)) {
                tvMarried.setText("结婚");
            } else if ("3".equals(reqParam.married)) {
                tvMarried.setText("离异");
            }
        } else {
            tvMarried.setText("未婚");
        }

        // With sex null, no gender section is touched; any non-null code other than "2" gets the
        // male layout.
        if (reqParam.sex != null) {
            if (!isFemale) {
                llLadyParams.setVisibility(View.GONE);
                llLadyPrice.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.GONE);
                rbManAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.VISIBLE);
                // A null age or an age of "0" leaves the button's existing text.
                if (reqParam.age != null && !reqParam.age.equals("0")) {
                    rbManAge.setText(reqParam.age);
                }
                // A missing charm value shows "0.0", and a missing plutevalue shows "***".
                if (!StringUtils2.isEmpty(reqParam.charmvalue)) {
                    tvMancharm.setText(reqParam.charmvalue);
                } else {
                    tvMancharm.setText("0.0");
                }
                if (!StringUtils2.isEmpty(reqParam.plutevalue)) {
                    tvManplute.setText(reqParam.plutevalue);
                } else {
                    tvManplute.setText("***");
                }
            } else {
                llLadyParams.setVisibility(View.VISIBLE);
                llLadyPrice.setVisibility(View.VISIBLE);
                rbManAge.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.GONE);
                if (reqParam.age != null && !reqParam.age.equals("0")) {
                    rbLadyAge.setText(reqParam.age);
                }
                // A price shows as amount, a space, then pricedesc: "20" with "coins/min" gives
                // "20 coins/min". An empty price or "0" makes the text INVISIBLE.
                if (!StringUtils2.isEmpty(reqParam.videoprice) && !reqParam.videoprice.equals("0")) {
                    tvVideoprice.setText(reqParam.videoprice + " " + reqParam.pricedesc);
                    tvVideoprice.setVisibility(View.VISIBLE);
                } else {
                    tvVideoprice.setVisibility(View.INVISIBLE);

                }
                if (!StringUtils2.isEmpty(reqParam.soundprice) && !reqParam.soundprice.equals("0")) {
                    tvSoundprice.setText(reqParam.soundprice + " " + reqParam.pricedesc);
                    tvSoundprice.setVisibility(View.VISIBLE);
                } else {
                    tvSoundprice.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils2.isEmpty(reqParam.charmvalue)) {
                    tvLadycharm.setText(reqParam.charmvalue);
                } else {
                    tvLadycharm.setText("0.0");
                }
                // responseRate is a fraction: "0.856" becomes 85.6, which rounds to "86%". A
                // non-numeric value makes Float.valueOf throw.
                if (!StringUtils2.isEmpty(reqParam.responseRate)) {
                    float rate = Float.valueOf(reqParam.responseRate)*100;
                    tvLadyresponseRate.setText(Math.round(rate) + "%");
                } else {
                    tvLadyresponseRate.setText("0%");
                }
                // A zero or empty assess still writes "0.0" but hides the row with INVISIBLE.
                if (!StringUtils2.isEmpty(reqParam.assess) && !reqParam.assess.equals("0")) {
                    tvLadyassess.setText(reqParam.assess);
                    rlLadyassess.setVisibility(View.VISIBLE);
                } else {
                    tvLadyassess.setText("0.0");
                    rlLadyassess.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Hands rootView to the pager again under this page's position after the content changes;
        // viewPager must be non-null here.
        viewPager.setObjectForPosition(rootView, position);
    }

    @Override
    public int getContentView() {
        // Layout id that this fragment reports to BaseFragment2.
        return R.layout.fragment_otheruserinfo;
    }

    @Override
    public void initView() {

        screenWidth = DensityUtil.getScreenWidth(getContext());

        // The usable width is the screen minus 24dp. At 1080px and density 3 that is 1080 - 72 =
        // 1008, so each cell gets 504px.
        int num = screenWidth - DensityUtil.dp2px(MiChatApplication.getInstance(), 24.0F);
        // each info cell takes half of the usable width
        int halfWidth = num / 2;

        // Each info cell gets new plain LayoutParams of halfWidth by wrap-content, replacing the
        // params it had before.
        llBirthday.setLayoutParams(new ViewGroup.LayoutParams(halfWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llInterest.setLayoutParams(new ViewGroup.LayoutParams(halfWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCity.setLayoutParams(new ViewGroup.LayoutParams(halfWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llWork.setLayoutParams(new ViewGroup.LayoutParams(halfWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llMarried.setLayoutParams(new ViewGroup.LayoutParams(halfWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Both lists scroll horizontally, with 8dp of spacing from SpaceItemDecoration.
        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayout.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(getContext(), 8.0F)));
        // Every row is a GiftsViewHolder; viewType is ignored.
        giftsAdapter = new RecyclerAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };
        // Any gift row, whatever its position, opens the same full gifts page as the header.
        giftsAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ActivityRouter.openGiftsPage(getContext(),reqParam.userid,reqParam.nickname, reqParam.isexclusivegift);
            }
        });
        easyrectclerviewGift.setAdapter(giftsAdapter);


        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayout.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(getContext(), 8.0F)));
        honorsAdapter = new RecyclerAdapter<OtherUserInfoHonors>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };
        honorsAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any honor row opens the honors page with the whole medalsList from the reqParam
                // field.
                ActivityRouter.openHonorsPage(getContext(),reqParam.userid,reqParam.medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsAdapter);

        // Binding runs only after both adapters exist, so the first bind fills both lists.
        if(reqParam != null){
            bindUserInfo(reqParam);
        }



    }

    @Override
    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must come from the base class first, because the ButterKnife bind and the pager
        // call both use it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        if (viewPager != null) {
            viewPager.setObjectForPosition(rootView, position);
        }
        // Registered once per view and unregistered in onDestroyView; EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
        Logger2.e("onCreateView" + getClass().getName() + "====" + toString());
        return rootView;
    }


    @Override
    public void lazyFetchData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView. unbinder is set only there, so this relies on
        // onCreateView having run.
        unbinder.unbind();
        // This is paired with the EventBus.getDefault().register(this) call in onCreateView; both happen once per view
        // lifetime.
        EventBus.getDefault().unregister(this);
        Logger2.e("onDestroyView" + getClass().getName() + "====" + toString());
    }

    /**
     * Runs on the main thread. On API 18 and above it ignores events while the fragment is
     * detached or hidden.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMessage eventMessage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) return;
        }
        try {
            // Code 0 redraws both lists from the data they already hold. The catch prints and
            // swallows any exception, such as one from an adapter that is still null.
            if (eventMessage.getCode() == 0) {
                honorsAdapter.notifyDataSetChanged();
                giftsAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
