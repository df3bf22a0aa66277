/*
 * Lists a user's medals. initView reads the "userid" and "honorid" intent extras, sets up the
 * recycler and its adapter, and then calls getData. getData asks TrendsApi for the honors. On
 * success it replaces the adapter contents with the medal list, or shows the empty view when the
 * list is empty. On failure it shows a toast and the error view, and a tap on the error view calls
 * getData again. Each row is filled by OtherHonorsViewHolder from one OtherUserInfoHonors: image,
 * name, start time and a colour-coded expiry text.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoHonorsNew;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.DefaultAvatarProvider;
import unnamed.HttpCallback;
import unnamed.RecyclerAdapter;
import unnamed.StatusBarTool;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.TrendsApi;

/**
 * 我的勋章
 */
public class MyMedalListActivity extends MichatBaseActivity {

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    /**
     * Holds the medal list from the latest successful response, before it is copied into the
     * adapter.
     */
    private List<OtherUserInfoHonors> medals;
    private RecyclerAdapter<OtherUserInfoHonors> adapter;
    /**
     * Both values come from intent extras in initView and are passed unchanged to
     * getOtherUserHonors. Each is null when its extra is absent.
     */
    private String userId;
    private String honorId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarTool.setImmersive(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics page end here pairs with onPageStart in onResume, so the page is timed
        // each time it is visible.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_commom_recycle_notitle;
    }

    /**
     * Left empty on purpose; the title bar is set up in initView.
     */
    @Override
    public void initTopTitleBar() {
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("我的勋章", R.color.text_ff333333);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        // Routes the title bar's callbacks to this activity, where the left arrow ends up in
        // left_1_click.
        titleBar.setTitleBarCall(this);
        userId = getIntent().getStringExtra("userid");
        honorId = getIntent().getStringExtra("honorid");
        // The recycler must be set up before getData, because onSuccess fills the list only when
        // adapter is non-null.
        initRecycle();
        getData();
    }

    private void getData() {

        // The progress view stays until the callback switches to the recycler, empty or error
        // view. A null response leaves the progress view in place.
        recycler_view.showProgress();

        new TrendsApi().getOtherUserHonors(userId, honorId, new HttpCallback<OtherUserInfoHonorsNew>() {
            @Override
            public void onSuccess(OtherUserInfoHonorsNew curObject) {
                if (curObject != null) {
                    // The recycler is shown before the list is checked; an empty or null medal
                    // list then switches it to the empty view.
                    recycler_view.showRecycler();

                    if (curObject != null && adapter != null) {
                        medals = curObject.medal;
                        if (medals != null
                                && medals.size() > 0) {
                            // Clearing before addAll replaces the rows, so a retry or repeated
                            // load does not duplicate medals.
                            adapter.clear();
                            adapter.addAll(medals);
                            adapter.notifyDataSetChanged();
                        } else {
                            recycler_view.showEmpty();
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                // The toast appears only when the server sent a non-empty message. The error view
                // is shown in either case.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.show(error);
                }
                // On failure the error view is shown, so tapping it can rerun the request.
                if (null != recycler_view) {
                    recycler_view.showError();
                }
            }
        });
    }

    private void initRecycle() {
        adapter = new RecyclerAdapter<OtherUserInfoHonors>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OtherHonorsViewHolder(parent);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(adapter);
        // getErrorView may return null, and in that case no retry tap is wired.
        View errorView = recycler_view.getErrorView();
        if (errorView != null)
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
        recycler_view.setAdapterWithProgress(adapter);
    }

    @Override
    public void left_1_click(boolean isload) {
        // The back arrow in the title bar closes the screen.
        super.left_1_click(isload);
        finish();
    }


    /**
     * Row holder for one medal. Its field initializers run after the super constructor has
     * inflated item_myownhonorslist, so the $(...) lookups find views in that row layout.
     */
    public class OtherHonorsViewHolder extends BaseViewHolder2<OtherUserInfoHonors> {

        @BindView(R.id.ic_gift)
        public ImageView ic_gift = (ImageView) $(R.id.ic_gift);
        @BindView(R.id.tv_name)
        public TextView tv_name = (TextView) $(R.id.tv_name);
        @BindView(R.id.tv_time)
        public TextView tv_time = (TextView) $(R.id.tv_time);
        @BindView(R.id.tv_expirytime_left)
        public TextView tv_expirytime_left = (TextView) $(R.id.tv_expirytime_left);
        @BindView(R.id.tv_expirytime)
        public TextView tv_expirytime = (TextView) $(R.id.tv_expirytime);

        public OtherHonorsViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_myownhonorslist);

        }

        @Override
        public void setData(OtherUserInfoHonors medalObj) {
            // A non-empty img URL is loaded with the memory cache skipped, full disk caching and
            // high priority, falling back to default_img on error. An empty URL loads default_img
            // directly.
            if (!TextUtils.isEmpty(medalObj.img))
                Glide.with(getContext())
                        .load(medalObj.img).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .error(R.drawable.default_img)
                        .into(ic_gift);
            else
                Glide.with(getContext()).load(R.drawable.default_img).into(ic_gift);
            // An empty name or start time makes its view INVISIBLE, so it keeps its space in the
            // row layout.
            if (!StringUtils2.isEmpty(medalObj.name)) {
                tv_name.setText(medalObj.name);
                tv_name.setVisibility(View.VISIBLE);
            } else {
                tv_name.setVisibility(View.INVISIBLE);
            }
            if (!StringUtils2.isEmpty(medalObj.starttime)) {
                tv_time.setText(medalObj.starttime);
                tv_time.setVisibility(View.VISIBLE);
            } else {
                tv_time.setVisibility(View.INVISIBLE);
            }
            if (!StringUtils2.isEmpty(medalObj.keep_time)) {
                // A keep_time that contains 过期 (expired) is shown in grey (#BFBFBF), and the
                // tv_expirytime_left label is removed.
                if (medalObj.keep_time.contains("过期")) {
                    tv_expirytime.setText(medalObj.keep_time);
                    tv_expirytime.setTextColor(Color.parseColor("#BFBFBF"));
                    tv_expirytime.setVisibility(View.VISIBLE);
                    tv_expirytime_left.setVisibility(View.GONE);
                } else {
                    // dayNum starts at -1 and stays -1 when the days-left text is empty or does
                    // not parse. For example, "12" gives white text, "45" gives #FF999999, and an
                    // unparsable value leaves the colour from the row's previous binding.
                    int dayNum = -1;
                    String day = DefaultAvatarProvider.getInstance().getDaysLeft(medalObj.keep_time);
                    if (!TextUtils.isEmpty(day)) {
                        dayNum = StringUtils2.parseInt(day, -1);
                    }
                    if (dayNum > -1) {
                        if (dayNum <= 30) {
                            tv_expirytime.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            tv_expirytime.setTextColor(Color.parseColor("#FF999999"));
                        }
                    }
                    tv_expirytime.setText(medalObj.keep_time);
                    tv_expirytime.setVisibility(View.VISIBLE);
                    tv_expirytime_left.setVisibility(View.VISIBLE);
                }
            } else {
                // With no keep_time, both expiry views become INVISIBLE but keep their space.
                tv_expirytime.setVisibility(View.INVISIBLE);
                tv_expirytime_left.setVisibility(View.INVISIBLE);
            }
        }
    }

}
