/*
 * Shows the ranked list of users who contributed to one honor, for the user and honor ids passed
 * in as intent extras. initView sets up the title bar, reads the extras, builds the adapter in
 * initRecycle and then calls getData. getData asks TrendsApi for the list, and dataSetChanger
 * copies the result into the adapter or shows the empty view. DevotePersonViewHolder draws each
 * row, taking its rank from the adapter position. Tapping a row opens that user's profile, and
 * tapping the error view sends the request again.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoHonorsNew;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.DefaultAvatarProvider;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import unnamed.HttpCallback;
import unnamed.RecyclerAdapter;
import unnamed.StatusBarTool;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.TrendsApi;

/*
勋章贡献榜
 */
public class MyOneMedalDevoteListActivity extends MichatBaseActivity {
    /**
     * The annotation binds this field, and initRecycle and the request callbacks use it directly
     * to switch between the progress, list, empty and error views.
     */
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    /**
     * Created in initRecycle; dataSetChanger fills nothing while this is still null.
     */
    private RecyclerAdapter<OtherUserInfoHonors.GiftContributeBean> adapter;
    /**
     * Holds the honorList from the latest non-empty response, the same items the adapter was last
     * filled with.
     */
    private List<OtherUserInfoHonors.GiftContributeBean> giftList;
    /**
     * Taken from the "userid" extra and sent with every list request; it is null when the extra is
     * absent.
     */
    private String userId;
    /**
     * Taken from the "honorid" extra and sent with the user id to choose which honor's
     * contributors are listed.
     */
    private String honorId;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_commom_recycle_notitle;
    }

    /**
     * Left empty because initView sets up the title bar.
     */
    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);

        titleBar.setCenterText("勋章贡献榜", R.color.text_ff333333);
        titleBar.setLeftImage(R.drawable.icon_back_black);

        titleBar.setTitleBarCall(this);

        // The extras are read before getData runs, because the request uses both ids.
        userId = getIntent().getStringExtra("userid");
        honorId = getIntent().getStringExtra("honorid");

        // initRecycle must run before getData so that the adapter exists when the response
        // arrives; otherwise dataSetChanger would skip the result.
        initRecycle();
        getData();
    }

    /**
     * The left title-bar image acts as back and closes this screen.
     */
    @Override
    public void left_1_click(boolean isfastclick) {
        super.left_1_click(isfastclick);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the light status bar mode once the base activity's onCreate has run.
        StatusBarTool.setLightMode(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pairs with onPageStart in onResume, using the same simple class name so the analytics page
     * time is measured between resume and pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    /**
     * Shows the progress view until the request returns. A null success result leaves the progress
     * view showing, and a failure toasts any non-empty message, then shows the error view.
     */
    private void getData() {

        recycler_view.showProgress();

        new TrendsApi().getHonorDevoteList(userId, honorId, new HttpCallback<OtherUserInfoHonorsNew>() {
            @Override
            public void onSuccess(final OtherUserInfoHonorsNew result) {
                // Switches from the progress view to the list before filling it.
                if (null != result) {
                    recycler_view.showRecycler();
                    dataSetChanger(result);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showToast(error);
                }
                // The error view is shown only when the list view is bound; the toast does not
                // depend on it.
                if (null != recycler_view) {
                    recycler_view.showError();
                }
            }
        });
    }

    /**
     * Replaces the adapter contents in full: three beans lead to clear, addAll of three, then one
     * notifyDataSetChanged. A null or empty honorList shows the empty view and leaves the
     * adapter's earlier items untouched.
     */
    private void dataSetChanger(OtherUserInfoHonorsNew result) {
        if (null != result) {
            if (null != adapter) {
                giftList = result.honorList;
                if (null != giftList && giftList.size() > 0) {
                    adapter.clear();
                    adapter.addAll(giftList);
                    adapter.notifyDataSetChanged();
                } else {
                    recycler_view.showEmpty();
                }
            }
        }
    }

    private void initRecycle() {

        adapter = new RecyclerAdapter<OtherUserInfoHonors.GiftContributeBean>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new DevotePersonViewHolder(parent);
            }
        };

        LinearLayoutManager layoutMannager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutMannager);
        // Gray dividers 0.5 dp thick, converted to pixels for this screen, with no line after the
        // last row.
        DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, DensityUtil.dip2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        recycler_view.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Looks up the bean by position and opens the profile only when a bean is found.
                OtherUserInfoHonors.GiftContributeBean bean = adapter.getItem(position);
                if (null != bean) {
                    ActivityRouter.navToUserInfo(MyOneMedalDevoteListActivity.this, bean.userid);
                }
            }
        });

        recycler_view.setAdapter(adapter);

        // A tap on the error view calls refreshData, which shows the progress view again and
        // repeats the request.
        View view = recycler_view.getErrorView();
        if (null != view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshData();
                }
            });
        }
        recycler_view.setAdapterWithProgress(adapter);


    }


    /**
     * Reloads by calling getData again with the same user and honor ids.
     */
    private void refreshData() {
        getData();
    }

    /**
     * An inner class, so each holder is tied to this activity instance.
     */
    public class DevotePersonViewHolder extends BaseViewHolder2<OtherUserInfoHonors.GiftContributeBean> {

        @BindView(R.id.cirheadpho)
        public CircleImageView cirheadpho;
        @BindView(R.id.nickname)
        public TextView nickname;
        @BindView(R.id.iv_ranking)
        public ImageView iv_ranking;
        @BindView(R.id.tv_ranking)
        public TextView tv_ranking;
        @BindView(R.id.ll_age)
        public LinearLayout ll_age;
        @BindView(R.id.iv_sex)
        public ImageView iv_sex;
        @BindView(R.id.tv_age)
        public TextView tv_age;
        @BindView(R.id.tv_value)
        public TextView tv_value;
        @BindView(R.id.tv_percent)
        public TextView tv_percent;

        /**
         * Inflates item_dialog_rank and fills each field with a $ lookup, so the fields are set
         * even without an annotation binder.
         */
        public DevotePersonViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_dialog_rank);
            cirheadpho = $(R.id.cirheadpho);
            nickname = $(R.id.nickname);
            iv_ranking = $(R.id.iv_ranking);
            tv_ranking = $(R.id.tv_ranking);
            ll_age = $(R.id.ll_age);
            iv_sex = $(R.id.iv_sex);
            tv_age = $(R.id.tv_age);
            tv_value = $(R.id.tv_value);
            tv_percent = $(R.id.tv_percent);
        }

        /**
         * Pads the rank to at least two digits: 4 gives "04", 12 gives "12" and 100 stays "100".
         */
        private String formatRank(int rank) {
            String rankStr = new DecimalFormat("00").format(rank);
            return rankStr;
        }

        @Override
        public void setData(OtherUserInfoHonors.GiftContributeBean mWallCameraDTO) {
            // The rank comes from the row's adapter position, not from the bean. Positions 0 to 2
            // get medal images, and later rows get the text position + 1, so position 3 shows
            // "04".
            int position = getAdapterPosition();
            if (position < 3) {
                iv_ranking.setVisibility(View.VISIBLE);
                tv_ranking.setVisibility(View.GONE);
            } else {
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setVisibility(View.VISIBLE);
            }
            if (position == 0) {
                iv_ranking.setImageResource(R.drawable.live_list_one);

            } else if (position == 1) {
                iv_ranking.setImageResource(R.drawable.live_list_two);
            } else if (position == 2) {
                iv_ranking.setImageResource(R.drawable.live_list_three);
            } else {
                String rank = formatRank(position + 1);
                tv_ranking.setText(rank);
                // The avatar border is set to zero only on the numbered rows.
                cirheadpho.setBorderWidth(0);
            }

            // With a URL, the load skips the memory cache, caches everything on disk and runs at
            // high priority. Without a URL, a null model is loaded. In both cases the gender's
            // default avatar is the placeholder and the error image.
            if (!TextUtils.isEmpty(mWallCameraDTO.headpho)) {
                Glide.with(getContext()).load(mWallCameraDTO.headpho).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).error(DefaultAvatarProvider.getInstance().getDefaultAvatar(mWallCameraDTO.gender)).placeholder(DefaultAvatarProvider.getInstance().getDefaultAvatar(mWallCameraDTO.gender)).into(cirheadpho);
            } else {
                Glide.with(getContext()).load((String) null).dontAnimate().error(DefaultAvatarProvider.getInstance().getDefaultAvatar(mWallCameraDTO.gender)).placeholder(DefaultAvatarProvider.getInstance().getDefaultAvatar(mWallCameraDTO.gender)).into(cirheadpho);
            }
            // An empty nickname hides the text but keeps its space in the row.
            if (!StringUtils2.isEmpty(mWallCameraDTO.nickname)) {
                nickname.setText(mWallCameraDTO.nickname);
                nickname.setVisibility(View.VISIBLE);
            } else {
                nickname.setVisibility(View.INVISIBLE);
            }

            // A gender of "2" selects the woman badge; any other value, null included, selects the
            // man badge.
            ll_age.setVisibility(View.VISIBLE);
            if ("2".equals(mWallCameraDTO.gender)) {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
                iv_sex.setImageResource(R.drawable.whit_icon_woman);
            } else {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
                iv_sex.setImageResource(R.drawable.whit_icon_man);
            }


            // The sum text goes in tv_percent and is cleared when empty.
            if (!StringUtils2.isEmpty(mWallCameraDTO.sum)) {
                // The empty branch only clears the text and leaves the current visibility as it
                // is.
                tv_percent.setText(mWallCameraDTO.sum + "");
                tv_percent.setVisibility(View.VISIBLE);
            } else {
                tv_percent.setText("");
            }
        }
    }
}
