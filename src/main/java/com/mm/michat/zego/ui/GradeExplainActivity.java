/*
 * Shows the level explanation list as a single vertical list loaded from one server request.
 * initView sets up the title bar and the inflater, then initRecycle builds the adapter, the empty
 * and error views and a divider. initData calls getData, which shows a progress view and fills the
 * adapter with the response. onCreate binds recycler_view through ButterKnife and onDestroy
 * releases that binding. onResume and onPause report page start and end to Umeng analytics under
 * the class's simple name.
 */
package com.mm.michat.zego.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.adapters.GradeExplainViewHolder;
import com.mm.michat.zego.model.LevelExplainEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import unnamed.HttpCallback;
import unnamed.RecyclerAdapter;

public class GradeExplainActivity extends MichatBaseActivity {

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;

    private Unbinder unbinder;

    /**
     * Set in initView before initRecycle runs; OnCreateViewHolder uses it, so it must not be null
     * when rows are created.
     */
    private LayoutInflater mInflater;
    private RecyclerAdapter<LevelExplainEntity.DataBean> mAdapter;

    private void initRecycle() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Each row is a GradeExplainViewHolder inflated from item_grade_explain without attaching
        // it to the parent, so the RecyclerView does the attaching.
        mAdapter = new RecyclerAdapter<LevelExplainEntity.DataBean>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GradeExplainViewHolder(mInflater.inflate(R.layout.item_grade_explain, parent, false));
            }

        };

        // The reload button is looked up in the list's error view, and the empty view's icon and
        // text are replaced before the adapter is attached.
        RoundButton mRoundButton = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);

        View mEmptyView = recycler_view.getEmptyView();
        ImageView mEmptyIcon = (ImageView) mEmptyView.findViewById(R.id.iv_empty);
        TextView mEmptyText = (TextView) mEmptyView.findViewById(R.id.tv_empty);
        mEmptyIcon.setImageResource(R.mipmap.recycleview_followenpty);
        mEmptyText.setText("暂无数据");

        mRoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Tapping the adapter's error view calls resumeMore().
        mAdapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // resumeMore lets the adapter try its load-more step again after an error.
                mAdapter.resumeMore();
            }
        });


        DividerDecoration mDividerDecoration = new DividerDecoration(Color.parseColor("#e6e6e6"), DensityUtil.dp2px(this, 0.3f));
        // No divider is drawn under the last row, so the list does not end with a line.
        mDividerDecoration.setDrawLastItem(false);
        recycler_view.addItemDecoration(mDividerDecoration);
        // setAdapterWithProgress attaches the adapter and starts with the progress view until
        // getData switches the state.
        recycler_view.setAdapterWithProgress(mAdapter);
    }

    public void getData() {
        // The progress view stays until one of the two callbacks switches the list back.
        recycler_view.showProgress();
        ApiClient.getInstance().getLevelExplain(new HttpCallback<LevelExplainEntity>() {
            @Override
            public void onSuccess(LevelExplainEntity  levelExplainEntity) {
                try {
                    // The recycler is shown before any checks, so a null response still removes
                    // the progress view; it only leaves the list as it was.
                    recycler_view.showRecycler();

                    if (levelExplainEntity == null || mAdapter==null) {
                        return;
                    }

                    List<LevelExplainEntity.DataBean> data = levelExplainEntity.getData();
                    // A null or empty data list switches to the empty view and leaves the adapter
                    // as it is.
                    if (data == null || data.size() == 0) {
                        recycler_view.showEmpty();
                        return;
                    }


                    // clear before addAll makes each successful load replace the rows instead of
                    // appending to them.
                    mAdapter.clear();
                    mAdapter.addAll(data);

                } catch (Exception e) {
                }

            }

            @Override
            public void onFail(int errno, String message) {
                try {
                    // A failure only removes the progress view; the error view is not shown from
                    // here.
                    recycler_view.showRecycler();
                } catch (Exception e) {
                }

            }
        });
    }

    @Override
    public void initData() {
        getIntent();
        getData();
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("等级列表", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);
        // The inflater must be ready before initRecycle, whose adapter inflates every row through
        // it.
        mInflater = LayoutInflater.from(this);

        initRecycle();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_garde_explain;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills recycler_view; the returned Unbinder is kept for
        // onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session under "GradeExplainActivity", the same name onResume
        // starts.
        MobclickAgent.onPageEnd(GradeExplainActivity.this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(GradeExplainActivity.this.getClass().getSimpleName());
    }
}
