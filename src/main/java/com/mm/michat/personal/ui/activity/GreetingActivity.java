/*
 * Lists the user's greetings. initView sets up the title bar, adapter, divider and the empty and
 * error views, and then onRefresh asks GreetApi for the "select" operation and fills the adapter.
 * The result is kept in the static greetList, which GreetingManagerActivity reads and edits in
 * place. onResume rebuilds the adapter from that list, so changes made there show when the user
 * returns. The add row starts AddGreetingActivity with request code 15, and a result of 87
 * carrying a non-empty "message" extra triggers another fetch. Rows whose status is not 2 are
 * drawn in light grey, and tapping one opens a notice dialog.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.GreetInfoBean;
import com.mm.michat.zego.dialog.CustomSingleButtonDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import unnamed.GreetApi;
import unnamed.HttpCallback;
import unnamed.RecyclerAdapter;

public class GreetingActivity extends MichatBaseActivity {


    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    @BindView(R.id.txt_greet_total)
    public TextView txtGreetTotal;


    @BindView(R.id.layout_add_greet)
    public RelativeLayout layoutAddGreet;

    /**
     * Tag for the scroll-state and onResume log lines.
     */
    public String logTag = GreetingActivity.class.getSimpleName();
    public int screenWidth;
    /**
     * The one shared copy of the fetched greetings. onRefresh replaces the reference with each
     * non-empty response, and GreetingManagerActivity removes deleted beans from it directly, so
     * its contents outlive any single activity instance.
     */
    public static List<GreetInfoBean> greetList = new ArrayList<>();
    private RecyclerAdapter<GreetInfoBean> adapter;
    /**
     * Set to true when a select request starts and back to false once a response is handled or the
     * request fails.
     */
    public boolean refreshing = false;
    /**
     * These views come from the EasyRecyclerView's built-in error and empty states in initView, so
     * their text, image and reload click can be set here.
     */
    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;


    @Override
    public int getLayoutResId() {
        return R.layout.greet;
    }

    @Override
    public void initView() {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("设置招呼语", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        // The right-hand text labels the action handled by right_1_click, which opens
        // GreetingManagerActivity.
        titleBar.setRightText("管理", R.color.TitleBarTextColorPrimary);

        screenWidth = DensityUtil.getScreenWidth(this);

        // The anonymous adapter only builds a GreetListHolder for each row; viewType is not looked
        // at.
        adapter = new RecyclerAdapter<GreetInfoBean>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {

                return new GreetListHolder(parent);
            }
        };

        // A click on the error item resumes load-more.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorShow() {
            }
        });

        //自定义错误视图
        errorView = recyclerView.getErrorView();
        // The reload button on the error view runs onRefresh again.
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();

        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);

        // This empty state is shown when onRefresh receives an empty list.
        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        emptyText.setText("暂无添加新的招呼语~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });


        recyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The divider uses set_divider_color, and its three sizes are given in dp (0.5, 12, 12)
        // and converted to pixels for the current screen density.
        DividerDecoration itemDecoration = new DividerDecoration(getResources().getColor(R.color.set_divider_color), DensityUtil.dip2px(this, 0.5f), DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 12));
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);


        // This listener only logs scroll-state changes; onScrolled does nothing beyond the
        // default.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.e(logTag, "SCROLL_STATE_IDLE");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.e(logTag, "SCROLL_STATE_TOUCH_SCROLL");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.e(logTag, "SCROLL_STATE_FLING");
                        break;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

        });


        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes adapter.getAllData(), which onRefresh and onResume fill. Only
                // rows whose status is not 2 react, showing a dialog saying the greeting is under
                // review.
                if (adapter.getAllData().get(position).getStatus() != 2){
                    showTipDialog("添加的招呼语正在审核中...");
                }
            }
        });

        // Turns off the refresh spinner, then starts the first fetch. Until the fetch answers,
        // onResume shows whatever greetList still holds from an earlier visit.
        recyclerView.setRefreshing(false);
        onRefresh();

    }


    @Override
    public void initTopTitleBar() {

    }


    /**
     * Sends operation "select" with an empty string and no id array. The callback replaces both
     * the adapter rows and greetList, or shows the empty view when the list comes back empty.
     */
    public void onRefresh() {
        refreshing = true;
        GreetApi greetApi = new GreetApi();
        greetApi.operateGreeting("select", "", null, new HttpCallback<List<GreetInfoBean>>() {
            @Override
            public void onSuccess(List<GreetInfoBean> greetInfoBeanList) {

                //如果是空，则直接返回
                if (greetInfoBeanList == null){
                    // A null response leaves the adapter, greetList and the count label unchanged.
                    return;
                }

                try {
                    // This checks the previous greetList, not the new response: when it was empty,
                    // load-more is stopped and the error layout is set before the rows are
                    // rebuilt.
                    if (greetList != null && greetList.size() == 0) {
                        adapter.stopMore();
                        adapter.setError(R.layout.view_adaptererror);
                        adapter.notifyDataSetChanged();
                        refreshing = false;
                    }

                    recyclerView.showRecycler();
                    adapter.clear();
                    // Clearing greetList empties the old list object. The static field then points
                    // at the returned list itself; for example, a 3-item response becomes
                    // greetList and sets the label to "共3条".
                    greetList.clear();

                    if (greetInfoBeanList != null && greetInfoBeanList.size() != 0) {
                        greetList = greetInfoBeanList;
                        adapter.addAll(greetInfoBeanList);

                        txtGreetTotal.setVisibility(View.VISIBLE);
                        txtGreetTotal.setText("共" + greetInfoBeanList.size() + "条");

                    }else{
                        // An empty response hides the count and switches to the empty view set up
                        // in initView.
                        txtGreetTotal.setVisibility(View.GONE);
                        if (null!=recyclerView){
                            recyclerView.showEmpty();
                        }
                    }

                    refreshing = false;
                } catch (Exception v) {
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // On failure, load-more stops and the adapter's error item is shown; greetList and
                // the label keep their old values.
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                refreshing = false;
                adapter.notifyDataSetChanged();
            }
        });

    }

    @OnClick({R.id.layout_add_greet})
    public void onViewClicked() {
        // Request code 15 is the one matched in onActivityResult.
        startActivityForResult(new Intent(this, AddGreetingActivity.class), 15);
    }

    /**
     * Row view for one greeting, inflated from item_greet_info.
     */
    public class GreetListHolder extends BaseViewHolder2<GreetInfoBean> {
        @BindView(R.id.txt_greet)
        public TextView txtGreet;


        public GreetListHolder(ViewGroup parent) {
            super(parent, R.layout.item_greet_info);
            txtGreet = (TextView) $(R.id.txt_greet);

        }

        @Override
        public void setData(GreetInfoBean bean) {

            try {

                // Status 2 rows get dark grey text and every other status gets light grey, which
                // matches the click rule in initView.
                if (bean.getStatus() == 2){
                    txtGreet.setTextColor(Color.parseColor("#333333"));
                }else{
                    txtGreet.setTextColor(Color.parseColor("#D9D9D9"));
                }

                txtGreet.setText(bean.getMessage());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onResume() {
        // The adapter is rebuilt from greetList on every resume, so entries removed in
        // GreetingManagerActivity disappear on return. The label text is updated here, but its
        // visibility is left as it was.
        super.onResume();
        Log.i(logTag, "onResume");
        if (null!=greetList){
            adapter.clear();
            adapter.addAll(greetList);
            adapter.notifyDataSetChanged();
            txtGreetTotal.setText("共" + greetList.size() + "条");
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 15 with result 87 is acted on, and only when the returned intent has a
        // non-empty "message" extra. A null intent throws inside the try and is caught, so no
        // refresh happens.
        switch (requestCode) {
            case 15:
                switch (resultCode) {
                    case 87:
                        try {
                            if (!TextUtils.isEmpty(data.getStringExtra("message")))
                                onRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }

                break;
            default:
                break;
        }

    }

    @Override
    public void getIntentData() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills this activity's @BindView fields and wires onViewClicked to
        // layout_add_greet.
        ButterKnife.bind(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void right_1_click() {
        startActivity(new Intent(this, GreetingManagerActivity.class));
    }


    /**
     *  显示提示框
     */
    public void showTipDialog(String dialogMessage) {
        // Single-button dialog whose button only dismisses it; the subtitle is hidden, and the
        // button reads "我知道啦" in orange.
        new CustomSingleButtonDialog(this, R.style.BottomDialogEx, dialogMessage, "", new CustomSingleButtonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {

                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        }).setSubTitleHide(true)
                .setButtonText("我知道啦")
                .setButtonColor("#ff7a21")
                .show();
    }
}
