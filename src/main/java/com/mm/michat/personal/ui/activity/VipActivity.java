/*
 * Shows a VIP page made of a banner web view, an optional status line and a list of VIP products
 * fetched from the server. initView builds the list adapter, the click handlers and the empty and
 * error views. initData shows progress and requests the list; on success showModel passes the
 * model to showVipData, which sizes and loads the banner and refills the adapter. The products
 * field mirrors what the adapter holds, so item clicks can look up the tapped product by position.
 * loadAdUrl configures the banner and keeps http and https navigation inside it, while other
 * schemes go to DeepLinkRouter.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.VipListModel;
import com.mm.michat.personal.entity.VipProductsBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageViewerLauncher;
import unnamed.DeepLinkRouter;
import unnamed.DataLoader;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.DensityUtil;
import unnamed.SpaceItemDecoration;
import unnamed.HttpCallback;
import unnamed.StringUtils2;
import unnamed.ApiRequest;
import unnamed.ApiClient;

public class VipActivity extends MichatBaseActivity {
    /**
     * Banner at the top of the page; showVipData sets its height from the model and loadAdUrl
     * loads its URL.
     */
    @BindView(R.id.mainadurl)
    public WebView wvAd;
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    @BindView(R.id.sv_userinfo)
    public ScrollView svUserinfo;
    @BindView(R.id.layout_userinfo)
    public RelativeLayout layoutUserinfo;
    @BindView(R.id.tv_statutext)
    public TextView tvStatutext;
    /**
     * Holds the same list that showVipData last gave the adapter; item clicks index into it, so it
     * must match the adapter's order and size.
     */
    public List<VipProductsBean> products = new ArrayList<VipProductsBean>();
    private DataLoader dataLoader;
    /**
     * Sends the VIP list request in initData, and every reload reuses this same instance.
     */
    public ApiRequest request = new ApiRequest();
    /**
     * Created in initView; showVipData clears and refills it, so initView must run before a result
     * arrives.
     */
    public RecyclerAdapter<VipProductsBean> adapter;
    /**
     * Views taken from the recycler's error and empty states in initView, kept so their image,
     * text and reload action can be set.
     */
    public View emptyView;
    public View errorView;
    public RoundButton reloadButton;
    public ImageView emptyImage;
    public TextView emptyText;


    /**
     * Static entry point the request callback uses to pass a loaded model to showVipData.
     */
    public static void showModel(VipActivity activity, VipListModel model) {

        activity.showVipData(model);
    }

    /**
     * Makes the banner and user-info area visible, sizes and loads the banner, shows or hides the
     * status line, and replaces the product list.
     */
    private void showVipData(VipListModel model) {
        wvAd.setVisibility(View.VISIBLE);
        svUserinfo.setVisibility(View.VISIBLE);
        // The banner fills the width and takes its height from the model's adheight string, parsed
        // with Integer.valueOf and passed through DensityUtil.dip2px; a non-numeric adheight makes
        // valueOf throw NumberFormatException, and nothing here catches it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getApplicationContext(),Integer.valueOf(model.adheight)));
        wvAd.setLayoutParams(layoutParams);
        loadAdUrl(model.mainadurl);
        //状态文字
        if (!StringUtils2.isEmpty(model.statutext)) {
            layoutUserinfo.setVisibility(View.VISIBLE);
            tvStatutext.setText(model.statutext);
        } else {
            // When StringUtils2.isEmpty reports the status text empty, the whole user-info row is
            // hidden, not only the label.
            layoutUserinfo.setVisibility(View.GONE);
        }
        // Clearing first makes a reload replace the rows instead of appending; products is
        // reassigned to the same list the adapter receives, so click positions map to the right
        // bean.
        adapter.clear();
        products = model.vipProductsBean;
        adapter.addAll(model.vipProductsBean);
    }


    @Override
    public void initData() {
        // The recycler stays in its progress state until the callback switches it to the list,
        // empty or error state; the reload button on the error view calls this method again.
        easyrectclerview.showProgress();
        request.getVipList(new HttpCallback<VipListModel>() {
            @Override
            public void onSuccess(VipListModel model) {
                // A null model is treated as empty data, and the banner and user-info views keep
                // the visibility they already had.
                if (model != null) {
                    easyrectclerview.showRecycler();
                    showModel(VipActivity.this, model);
                }else {
                    easyrectclerview.showEmpty();
                }
            }

            @Override
            public void onFail(int error, String msg) {
                // On failure the banner and user-info area are hidden, so only the error view with
                // its reload button remains.
                wvAd.setVisibility(View.GONE);
                svUserinfo.setVisibility(View.GONE);
                easyrectclerview.showError();
            }

        });
    }



    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initView() {
        // Styles the shared title bar and registers this activity for its callbacks through
        // setTitleBarCall.
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("VIP特权", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        // Every row is a VipProductsViewHolder holding one VipProductsBean.
        adapter =new RecyclerAdapter<VipProductsBean>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new VipProductsViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The bean is read from products, not from the adapter, so products must hold the
                // list currently shown.
                ImageViewerLauncher.openVipProduct(products.get(position), VipActivity.this);
            }
        });


        // The child IDs rb_reloading, iv_empty and tv_empty must exist in the recycler's error and
        // empty layouts; otherwise findViewById returns null and the calls below throw
        // NullPointerException.
        errorView = easyrectclerview.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = easyrectclerview.getEmptyView();
        emptyImage=(ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_giftsenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("暂无数据，刷新试试吧~");

        // Reloading re-runs initData, which shows progress again and repeats the request.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        LinearLayoutManagerWrapper layoutmanager = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(layoutmanager);
        // Rows are separated by the pixel value that DensityUtil.dip2px gives for 2.0.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(this, 2.0f));
        easyrectclerview.addItemDecoration(spaceItemDecoration);
        easyrectclerview.setAdapter(adapter);
    }

    /**
     * Row for one VIP product: image, name, hint, validity, and an open or a renew button, both of
     * which lead to the product page. Each field is looked up with $ when the holder is built,
     * besides carrying its BindView annotation.
     */
    public class VipProductsViewHolder extends BaseViewHolder2<VipProductsBean> {
        @BindView(R.id.iv_vipimg)
        public ImageView ivVipimg = (ImageView) $(R.id.iv_vipimg);
        @BindView(R.id.tv_vipname)
        public TextView tvVipname = (TextView) $(R.id.tv_vipname);
        @BindView(R.id.tv_viphint)
        public TextView tvViphint = (TextView) $(R.id.tv_viphint);
        @BindView(R.id.tv_validity)
        public TextView tvValidity = (TextView) $(R.id.tv_validity);
        @BindView(R.id.rb_kaitong)
        public RoundButton rbKaitong = (RoundButton) $(R.id.rb_kaitong);
        @BindView(R.id.rb_xufei)
        public RoundButton rbXufei = (RoundButton) $(R.id.rb_xufei);
        @BindView(R.id.layout_vipback)
        public LinearLayout layoutVipback = (LinearLayout) $(R.id.layout_vipback);

        public VipProductsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_vipproduct);
        }

        /**
         * Static helpers the click listeners use to reach the holder's context; the two return the
         * same value.
         */
        public static Context holderContext(VipProductsViewHolder holder) {
            return holder.getContext();
        }

        public static Context holderContextRenew(VipProductsViewHolder holder) {
            return holder.getContext();
        }

        @Override
        public void setData(final VipProductsBean product) {
            super.setData(product);
            // The image loads at high priority and shows default_img until Glide finishes.
            Glide.with(getContext()).load(product.url).priority(Priority.HIGH).placeholder(R.drawable.default_img).into(ivVipimg);
            // When the name or hint is empty, its text view is left untouched and keeps whatever
            // text it held before.
            if (!StringUtils2.isEmpty(product.name)) {
                tvVipname.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
                tvVipname.setText(product.name);
            }
            if (!StringUtils2.isEmpty(product.hint)) {
                tvViphint.setText(product.hint);
            }
            // A non-null validity shows only the renew button and a null validity shows only the
            // open button; both buttons get listeners below, but only the visible one can be
            // tapped.
            if (product.validity != null) {
                tvValidity.setText(product.validity);
                rbKaitong.setVisibility(View.GONE);
                rbXufei.setVisibility(View.VISIBLE);
                rbXufei.setText("充值续费");
            } else {
                rbKaitong.setVisibility(View.VISIBLE);
                rbXufei.setVisibility(View.GONE);
                rbKaitong.setText("开通");
            }
            // Both buttons open the same product page; product is final, so each listener keeps
            // the bean this row was last bound to.
            rbKaitong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageViewerLauncher.openVipProduct(product, holderContext(VipProductsViewHolder.this));
                }
            });
            rbXufei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageViewerLauncher.openVipProduct(product, holderContextRenew(VipProductsViewHolder.this));
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the BindView fields from this activity's views; they stay null until this returns.
        ButterKnife.bind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends page timing under the class's simple name before pausing the analytics session;
        // onResume starts it under the same name, so the two calls pair up.
        MobclickAgent.onPageEnd(VipActivity.this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(VipActivity.this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    /**
     * Loads url into the banner, adding user ID and password headers only when ApiClient.isOwnPage
     * accepts the URL; the WebViewClient captures the same header map and reuses it for later
     * navigation to own pages.
     */
    public void loadAdUrl(final String url) {
        final Map<String, String> headers = new HashMap<>();
        if (ApiClient.isOwnPage(url)) {
            headers.put("X-API-PASSWORD", UserSession.getInstance().getPassword());
            headers.put("X-API-USERID", UserSession.getInstance().getUserid());
        }
        // Turns on JavaScript, DOM storage and a wide viewport with overview fit, plus mixed
        // content from Lollipop on; any exception from these settings is printed and loading still
        // goes ahead.
        try {
            //support javascript
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            // setMixedContentMode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wvAd.setVisibility(View.VISIBLE);
        // Loading starts before the WebViewClient below is installed.
        wvAd.loadUrl(url, headers);
        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                // http and https links load in this view, sending headers only to own pages, and
                // any other scheme goes to DeepLinkRouter; both branches return true, so the
                // WebView never handles the navigation itself.
                if (requestUrl.startsWith("http://") || requestUrl.startsWith("https://")) {
                    // loads the tapped link, with the auth headers only on the server's own pages
                    if (null != wvAd) {
                        wvAd.loadUrl(requestUrl, ApiClient.isOwnPage(requestUrl) ? headers : new HashMap<String, String>());
                    }
                } else {
                    DeepLinkRouter.openUrl(requestUrl,VipActivity.this);
                    return true;
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On current Android versions this callback also fires for failed subresources,
                // and since the request is not inspected, any failed resource hides the whole
                // banner.
                wvAd.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });
    }
    @Override
    public int getLayoutResId() {
        return R.layout.activity_vip;
    }
}
