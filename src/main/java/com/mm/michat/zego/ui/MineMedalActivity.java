/*
 * Shows the user's fan-medal screen. initView styles the title bar, sets up a list that does not
 * scroll and calls getData. The success callback of getData fills mData, loads the WebView, sets
 * the auto-wear switch and stores the level-list URL, fan name and is_live flag. Row taps and the
 * ll_auto click send wear or auto-wear requests, and their callbacks update one row or the switch.
 * The right title-bar action reads is_live, which stays 0 until getData has succeeded.
 */
package com.mm.michat.zego.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.titlebar.barHelper.BarOrder;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.MineMedalEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ActionResult;
import unnamed.HttpCallback;
import unnamed.ImageViewerLauncher;
import unnamed.JsonParser2;
import unnamed.LiveUtils;
import unnamed.MineMedalAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import unnamed.StatusBarTool;
import unnamed.ToastUtils;

/**
 * 功能描述:我的勋章
 */
public class MineMedalActivity extends MichatBaseActivity {
    /**
     * Filled in by MineMedalActivity_ViewBinding, which also sends clicks on rb_medal_list and
     * ll_auto to onViewClick; these fields become null after unbind.
     */
    @BindView(R.id.sb_auto)
    public SwitchButton sb_auto;
    @BindView(R.id.rb_medal_list)
    public RoundButton rb_medal_list;
    @BindView(R.id.web_view)
    public WebView web_view;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    private MineMedalAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter keeps
     * the same reference, and the row callbacks index into it by adapter position.
     */
    private List<MineMedalEntity.DataBean.WatchmanBean> mData = new ArrayList<>();
    /**
     * Last auto-wear state confirmed by the server; the failure path of autoWearMedal puts the
     * switch back to this value.
     */
    private boolean isAutoWear;
    /**
     * Default page for the WebView, replaced by the server's medal_describe_url whenever getData
     * receives a non-empty one.
     */
    private String medal_describe_url = "http://web.medal.example:8009/clientpage/medal_message_info.php";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_medal;
    }

    /**
     * Left empty because initView sets up the title bar instead.
     */
    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);//设置背景图片
        titleBar.setCenterText("我的勋章", R.color.text_ff333333);//title文字
        titleBar.setLeftImage(R.drawable.icon_back_black);
        // Registers this activity for title-bar callbacks, which is how right_1_click gets called.
        titleBar.setTitleBarCall(this);
        // initRecycle runs before getData so that mAdapter exists when the success callback checks
        // it; otherwise the response would be ignored.
        initRecycle();
        getData();
    }

    private void initRecycle() {
        // A vertical manager that refuses vertical scrolling, so the list itself never scrolls.
        LinearLayoutManager manager = new LinearLayoutManager(MineMedalActivity.this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止recyclerview的滚动
            }
        };
        recycler_view.setLayoutManager(manager);
        mAdapter = new MineMedalAdapter(R.layout.item_mine_medal, mData);
        // When showEmpty is called, the empty view shows only the text below and hides its image.
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        iv_empty.setVisibility(View.GONE);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无数据");
        // setAdapterWithProgress lets getData switch the list between its progress, empty and
        // content states.
        recycler_view.setAdapterWithProgress(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MineMedalEntity.DataBean.WatchmanBean watchmanBean = mData.get(position);
                String wear_medal = watchmanBean.getWear_medal();
                // Only taps on ll_state act. The new flag inverts the current one: "0" becomes "1"
                // (wear), and any other value, null included, becomes "0" (take off).
                if (view.getId() == R.id.ll_state) {
                    // A row without a medal name cannot be worn, so it only shows a toast.
                    if (TextUtils.isEmpty(watchmanBean.getMedal_name())) {
                        ToastUtils.showToast("主播暂未申请粉丝勋章");
                    } else {
                        wearFanMedal(position, watchmanBean.getWatchmanid(), "0".equals(wear_medal) ? "1" : "0");
                    }
                }
            }
        });
    }

    @OnClick({R.id.rb_medal_list, R.id.ll_auto})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_auto:
                // Asks for the opposite of the switch's current state; the switch itself changes
                // only in the request callback.
                autoWearMedal(!sb_auto.isChecked());
                break;
            case R.id.rb_medal_list:
                // medal_level_list_url is null until getData succeeds, so the button does nothing
                // before that, or when the server sends no URL.
                if (LiveUtils.isDialogAllowed() && !TextUtils.isEmpty(medal_level_list_url)) {
                    ImageViewerLauncher.openWebPage("", "粉丝勋章", medal_level_list_url, this, "");
                }
                break;
        }
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        // Builds a new header map on each call; the user id and password headers are added only
        // when ApiClient.isOwnPage accepts the URL.
        extraHeaders = new HashMap<>();
        if (ApiClient.isOwnPage(medal_describe_url)) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getInstance().getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getInstance().getUserid());
        }

        WebSettings webSettings = web_view.getSettings();
        webSettings.setUserAgentString(JsonParser2.getUserAgent());
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setAllowFileAccess(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片

        webSettings.setDefaultTextEncodingName("utf-8");
        // An exception while enabling DOM storage or mixed content is printed, and the page still
        // loads afterwards.
        try {
            webSettings.setDomStorageEnabled(true);
            // setMixedContentMode exists only from API level 21 (Lollipop).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loads whichever URL getData left in medal_describe_url, together with the headers built
        // above.
        web_view.loadUrl(medal_describe_url, extraHeaders);
    }

    /**
     * Shows progress, then fills every section of the screen from one response; on failure it only
     * hides the progress, so earlier data stays.
     */
    public void getData() {
        recycler_view.showProgress();
        ApiClient.getInstance().getMedalList(new HttpCallback<MineMedalEntity>() {
            @Override
            public void onSuccess(MineMedalEntity entity) {
                recycler_view.hideProgress();
                // A null entity or a missing adapter leaves the screen unchanged.
                if (entity != null && mAdapter != null) {
                    MineMedalEntity.DataBean data = entity.getData();
                    String url = data.getMedal_describe_url();
                    if (!TextUtils.isEmpty(url)) {
                        medal_describe_url = url;
                    }
                    // The WebView loads again on every successful fetch, after the URL may have
                    // been replaced.
                    initWebView();
                    List<MineMedalEntity.DataBean.WatchmanBean> watchmanList = data.getWatchman();
                    // A null or empty list shows the empty view without touching mData.
                    if (watchmanList == null || watchmanList.size() == 0) {
                        recycler_view.showEmpty();
                    } else {
                        mData.clear();
                        mData.addAll(watchmanList);
                        mAdapter.notifyDataSetChanged();
                    }
                    String auth_wear_medal = data.getAuth_wear_medal();
                    // Only "1" turns auto-wear on; any other value, null included, turns the
                    // switch off.
                    isAutoWear = "1".equals(auth_wear_medal);
                    sb_auto.setChecked(isAutoWear);
                    medal_level_list_url = data.getMedal_level_list_url();
                    String tempName = data.getMedal_name();
                    // fans_name keeps its earlier value when the server sends an empty name.
                    if (!TextUtils.isEmpty(tempName)) fans_name = tempName;
                    is_live = data.getIs_live();
                    // A non-zero is_live gives the 修改勋章 label and zero gives 勋章申请; right_1_click
                    // branches on the same value.
                    if (is_live != 0) {
                        titleBar.setRightText("修改勋章", R.color.TextColorPrimary3);
                    } else {
                        titleBar.setRightText("勋章申请", R.color.TextColorPrimary3);
                    }
                    // Sets the text size of the first bar view to 12, but only when that view is a
                    // TextView.
                    View first = titleBar.getView(BarOrder.First);
                    if (first instanceof TextView) {
                        ((TextView) first).setTextSize(12);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                recycler_view.hideProgress();
            }
        });
    }

    /**
     * These fields are set by initWebView and getData. is_live stays 0 and the strings stay null
     * until the first successful fetch.
     */
    private Map<String, String> extraHeaders;
    private int is_live;
    private String medal_level_list_url;
    private String fans_name;

    /**
     * 佩戴粉丝勋章
     */
    private void wearFanMedal(final int position, String watchmanid, final String flag) {
        // flag "1" wears the medal and "0" takes it off; the row changes only when the server
        // returns code 0.
        ApiClient.getInstance().wearMedal(watchmanid, flag, new HttpCallback<ActionResult>() {
            @Override
            public void onSuccess(ActionResult result) {
                if (result.getCode() == 0) {
                    ToastUtils.showToast("0".equals(flag) ? "取消成功" : "佩戴成功");
                    // Updates the row at the position captured at tap time, resets its progress
                    // time to 0 and redraws only that row.
                    MineMedalEntity.DataBean.WatchmanBean watchmanBean = mData.get(position);
                    watchmanBean.setWear_medal(flag);
                    watchmanBean.setProgress_time(0);
                    mAdapter.notifyItemChanged(position);
                } else {
                    ToastUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                ToastUtils.showToast("0".equals(flag) ? "取消失败" : "佩戴失败");
            }
        });
    }

    private void autoWearMedal(final boolean isCheck) {
        // The request carries no value; isCheck only drives the local switch and isAutoWear.
        ApiClient.getInstance().setAutoWearMedal(new HttpCallback<ActionResult>() {
            @Override
            public void onSuccess(ActionResult result) {
                if (result.getCode() == 0) {
                    ToastUtils.showToast("设置成功");
                    isAutoWear = isCheck;
                    sb_auto.setChecked(isAutoWear);
                } else {
                    // A non-zero code sets the switch to the opposite of the requested state
                    // without a toast and leaves isAutoWear unchanged.
                    sb_auto.setChecked(!isCheck);
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                ToastUtils.showToast("设置失败");
                // After a failed request the switch returns to the last confirmed state.
                sb_auto.setChecked(isAutoWear);
            }
        });
    }

    /**
     * 修改粉丝勋章
     */
    private void updateMedalName() {
        // Passes the current fans_name, which is null if getData has not supplied one.
        Intent intent = new Intent(this, FansMedalActivity.class);
        intent.putExtra("fans_name", fans_name);
        startActivity(intent);
    }

    @Override
    public void right_1_click() {
        // For example, before the first successful fetch is_live is 0, so this shows the dialog
        // that offers the apply page instead of opening FansMedalActivity.
        if (is_live == 0) {
            showTipsDialog("你还不是主播\n请先申请主播", "立即申请", "我知道了", new CenterTipsDialog.OnClickListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onSure() {
                    ImageViewerLauncher.openMedalApply(MineMedalActivity.this);
                }
            });
        } else {
            updateMedalName();
        }
    }

    /**
     * Gives the dialog a fixed title and an enabled cancel button, shows it under the tag
     * center_tips, then attaches the listener; a null listener leaves none set.
     */
    public void showTipsDialog(String content, String sureText, String cancelText, CenterTipsDialog.OnClickListener listener) {
        Bundle args = new Bundle();
        args.putString(CenterTipsDialog.TITLE_KEY, "温馨提示");
        args.putString(CenterTipsDialog.CONTENT_KEY, content);
        args.putBoolean(CenterTipsDialog.CANCEL_KEY, true);
        args.putString(CenterTipsDialog.SURE_TEXT, sureText);
        args.putString(CenterTipsDialog.CANCEL_TEXT, cancelText);
        CenterTipsDialog dialog = new CenterTipsDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "center_tips");
        if (listener != null) {
            dialog.setOnClickListener(listener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that the light status bar applies to this activity's
        // window.
        StatusBarTool.setLightStatusBar(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // web_view may already be null if the bindings were cleared, which is why it is checked
        // before destroy.
        if (web_view != null) {
            web_view.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page event named by the simple class name; this pairs with the start event in
        // onResume.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }
}
