/*
 * Shows an end-of-live card for an anchor above a two-column grid of live and replay rooms. The
 * grid's data arrives as a sticky LiveEndEvent. initView registers with EventBus before reading
 * the Intent, so a sticky event delivered during registration fills liveList before initIntentData
 * hands the list to the adapter. The header is filled from Intent extras. Following the anchor
 * sets the account source to "liveend", and onDestroy clears that source only if a follow was
 * attempted. Tapping a grid cover opens the replay for replay items, and the screen closes after
 * any cover tap.
 */
package com.mm.michat.liveroom.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.model.LiveListInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.DefaultAvatarProvider;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowApi;
import unnamed.HttpCallback;
import unnamed.LiveEndEvent;
import unnamed.LiveRoomJumper;
import unnamed.LiveUtils;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.Subscribe;
import unnamed.RecyclerAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class RecommendAnchorActivity extends MichatBaseActivity {
    public String tag = this.getClass().getSimpleName();

    @BindView(R.id.iv_headbg)
    public ImageView ivHeadbg;
    @BindView(R.id.riv_headpho)
    public CircleImageView rivHeadpho;
    @BindView(R.id.txt_nickname)
    public TextView txtNickname;
    @BindView(R.id.txt_watch_num)
    public TextView txtWatchNum;
    @BindView(R.id.rb_attention)
    public RoundButton rb_attention;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    public String watchNum;
    /**
     * Grid adapter, created in initIntentData; each row is a LiveFollowListViewHolder.
     */
    private RecyclerAdapter<LiveListInfo> adapter;

    private String anchorId;

    private boolean isAttention;
    /**
     * Starts empty and is replaced by the list from a LiveEndEvent; whatever it holds when
     * initIntentData runs is what the grid shows.
     */
    private List<LiveListInfo> liveList = new ArrayList<>();

    /**
     * Set by followAnchor before the request goes out, so even a failed follow makes onDestroy
     * clear the account source.
     */
    private boolean liveEnded = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recommen_anchor;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        setImmersive(getResources().getColor(android.R.color.transparent), false);
        try {
            // Registering first matters: EventBus hands a stored sticky event to the new
            // subscriber during register, so liveList is filled before initIntentData adds it to
            // the adapter.
            EventBus.getDefault().register(this);
            initIntentData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The source is cleared only when this screen set it in followAnchor; otherwise it is left
        // as it was.
        if (liveEnded) {
            AccountManager.getInstance().clearSource();
        }
        // Unregisters so the bus no longer holds this destroyed activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky with MAIN mode, so an event posted before this screen existed is still delivered, on
     * the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveEndEvent endEvent) {
        Log.i(tag, "onEventBus endEvent");
        if (endEvent == null) {
            return;
        }
        try {
            // Only the field is replaced; an event that arrives after initIntentData has run does
            // not reach the adapter.
            liveList = endEvent.getLiveList();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 初始化传递过来的参数
     */
    private void initIntentData() {
        Intent intent = getIntent();
        watchNum = intent.getStringExtra("watch_num");
        if (TextUtils.isEmpty(watchNum)) {
            // nextInt(100) gives 0 to 99, so a missing or empty watch_num shows a count such as
            // "42人看过".
            watchNum = "" + new Random().nextInt(100);
        }
        String anchorSex = intent.getStringExtra("anchor_sex");
        String anchorPic = intent.getStringExtra("anchor_name");
        String publisherIcon = intent.getStringExtra("anchor_head");

        anchorId = intent.getStringExtra("anchor_id");
        isAttention = intent.getBooleanExtra("is_attention", false);
        txtNickname.setText(anchorPic);
        txtWatchNum.setText(watchNum + "人看过");

        // Here the head image loader takes no sex value, while the background loader below is
        // passed anchorSex.
        LiveUtils.loadHeadImage(publisherIcon, rivHeadpho);
        LiveUtils.loadImageWithError(publisherIcon, ivHeadbg, anchorSex);
        if (isAttention) {
            rb_attention.setText("已关注");
        }

        // A spacing of 2 dp converted to pixels for the current screen density, used as the gap
        // between grid cells.
        int space = DensityUtil.dip2px(RecommendAnchorActivity.this, 2);

        //主播正在直播的列表数据展示的adapter
        adapter = new RecyclerAdapter<LiveListInfo>(RecommendAnchorActivity.this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LiveFollowListViewHolder(parent);
            }
        };
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Two spans to match the two-column layout manager; the adapter supplies the size lookup
        // for that span count.
        layoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        // Fills the grid with whatever liveList holds now, which is empty unless a sticky
        // LiveEndEvent was delivered during registration.
        adapter.addAll(liveList);

    }

    @OnClick({R.id.iv_close, R.id.rb_attention, R.id.rb_user_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rb_attention:
                if (!isAttention) {//未关注关注出来
                    followAnchor();
                }
                break;
            case R.id.rb_user_info:
                ActivityRouter.openUserInfo(this, anchorId);
                break;
        }
    }

    /**
     * 关注主播
     */
    private void followAnchor() {
        // Both flags are set before the request, so they stay set even if the follow fails.
        liveEnded = true;
        AccountManager.getInstance().setSource("liveend");
        FollowApi api = new FollowApi();
        api.follow(AccountManager.getInstance().getUserId(), anchorId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String str) {
                isAttention = true;
                if (rb_attention != null) {
                    rb_attention.setText("已关注");
                }
                // A fixed success message is shown here; the server's reply string is not used.
                ToastUtils.show("关注成功");
            }

            @Override
            public void onFail(int code, String msg) {
                // Code -1 gets the fixed network-failure message; every other failure code shows
                // msg from the server.
                if (code == -1) {
                    ToastUtils.show("网络连接失败");
                    return;
                }
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 将毫秒数换算成xx:xx的格式
     *
     * @param time 毫秒数
     * @return xx:xx
     */
    public static String formatDuration(long time) {
        // For example, 125400 ms rounds to 125 s, giving minute 2 and second 5, so the result is "02:05".
        final long totalSecond = Math.round(time / 1000.00d);
        final long minute = totalSecond / 60;
        // The remainder is a whole number from 0 to 59 kept as a float, so Math.round below
        // returns it unchanged as an int.
        final float second = totalSecond % 60;

        String MIN;
        String SEC;
        if (minute < 10) {
            MIN = "0" + minute;
        } else {
            MIN = minute + "";
        }
        MIN += ":";
        if (Math.round(second) < 10) {
            SEC = "0" + Math.round(second);
        } else {
            SEC = Math.round(second) + "";
        }
        return MIN + SEC;
    }

    /**
     * Grid row for one LiveListInfo, built from item_live_follow_list; it is an inner class so its
     * click handler can start the replay screen and finish this activity.
     */
    public class LiveFollowListViewHolder extends BaseViewHolder2<LiveListInfo> {


        @BindView(R.id.rl_status)
        public RelativeLayout rl_status;
        @BindView(R.id.tv_pk)
        public TextView tv_pk;
        @BindView(R.id.iv_rob_envelopes)
        public ImageView iv_rob_envelopes;
        @BindView(R.id.img_cover)
        public ImageView img_cover;
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.img_head)
        public CircleImageView img_head;
        @BindView(R.id.ll_age)
        public LinearLayout ll_age;
        @BindView(R.id.iv_sex)
        public ImageView iv_sex;
        @BindView(R.id.tv_living)
        public TextView tv_living;
        @BindView(R.id.tv_live_type)
        public TextView tv_live_type;


        /**
         * The row layout passed to the base constructor has to contain every id used for the view
         * fields below.
         */
        public LiveFollowListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_follow_list);

            rl_status = $(R.id.rl_status);
            tv_pk = $(R.id.tv_pk);
            iv_rob_envelopes = $(R.id.iv_rob_envelopes);
            img_cover = $(R.id.img_cover);
            tv_title = $(R.id.tv_title);
            tv_name = $(R.id.tv_name);
            img_head = $(R.id.img_head);
            ll_age = $(R.id.ll_age);
            iv_sex = $(R.id.iv_sex);
            tv_living = $(R.id.tv_living);
            tv_live_type = $(R.id.tv_live_type);
        }


        @Override
        public void setData(final LiveListInfo info) {
            // The whole bind runs inside the try below, so an exception such as a null type is
            // logged and the rest of the row keeps the values from its last bind.
            Log.i(tag, "setData position" + getDataPosition());
            try {
                // Each flag sets visibility both ways, so a recycled row never keeps another
                // item's badge.
                if (info.gethongbao == 1) {//主播有红包显示抢红包标识
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                } else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }

                if (info.linkStatus == 1) {
                    tv_pk.setVisibility(View.VISIBLE);
                } else {
                    tv_pk.setVisibility(View.GONE);
                }
                String coverImg = null;
                // Type "1" is treated as a replay: it uses video_cover_url and shows the status
                // bar. Any other type is shown as live, using cover_img with the bar hidden.
                if (info.type.equals("1")) {//回放显示状态栏
                    tv_living.setVisibility(View.GONE);
                    tv_live_type.setText("回放");
                    coverImg = info.video_cover_url;
                    rl_status.setVisibility(View.VISIBLE);
                } else {
                    tv_living.setVisibility(View.VISIBLE);
                    tv_live_type.setText("直播");
                    coverImg = info.cover_img;
                    rl_status.setVisibility(View.GONE);
                }


                // Glide skips the memory cache, stores only the decoded resource on disk, and
                // loads at high priority with no fade. If a cover fails to load, the sex-based
                // default avatar is shown.
                Glide.with(getContext())
                        .load(coverImg)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(info.sex))
                        .into(img_cover);


                // An empty name is set to "" on purpose, clearing text left by a recycled row.
                if (!StringUtils2.isEmpty(info.nick_name)) {
                    tv_name.setText(info.nick_name);
                } else {
                    tv_name.setText("");
                }

                // A new listener is set on each bind, capturing this row's info, so a recycled
                // holder acts on its current item.
                img_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.type.equals("1")) {//回放视频处理
                            LiveRoomJumper.openReplay(RecommendAnchorActivity.this, info, false);
                        }
                        // Runs for both types, so tapping a live item only closes this screen.
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(tag, "setData exception = " + e.toString());
            }
        }
    }
}
