/*
 * Shows a recharge screen: a list of purchasable products below a balance header and, outside
 * points-shop mode, an embedded web banner. initView reads the JIFENSHOP flag once and chooses
 * between two adapter setups: points rows that start payment with type 2, or product rows that use
 * type 1. bindModel checks the same field again, so both places always agree on the mode. initData
 * requests the list; on success the model is stored for click handlers and bound into the header,
 * banner and adapter, and on failure an error view with a reload button is shown. Both back paths
 * go through exitActivity, which may show a one-time hint dialog before finishing.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.DataLoader;
import unnamed.BaseViewHolder2;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import unnamed.HttpCallback;
import unnamed.ImageViewerLauncher;
import unnamed.ApiRequest;
import unnamed.PreferenceStore;
import unnamed.RecyclerAdapter;
import androidx.annotation.RequiresApi;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.ApiClient;

/**
 * @内容 充值中心
 */
public class PayMoneyActivity extends MichatBaseActivity {

    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;

    @BindView(R.id.mainadurl)
    public WebView mainadurl;

    /**
     * Each successful response replaces this model. Item clicks index into its products list by
     * position, so the adapter and this model must be filled from the same response, as initData
     * and bindModel do.
     */
    private PayListModel payListModel = new PayListModel();
    public RecyclerAdapter<PayProductsInfo> productAdapter;
    public ApiRequest payDataLoader = new ApiRequest();
    private DataLoader pageLoader;

    public RoundButton reloadButton;
    public View errorView,emptyView;
    public TextView emptyText;
    public ImageView emptyImage;
    public LinearLayout oldLayout ;
    public TextView moneyText ,moneyUnitText;
    public LinearLayout jifenLayout ;
    public TextView jifenMoneyText ,jifenUnitText;
    /**
     * Read from the "pay_help" preference. The help icon is shown only when this is non-empty,
     * which is the only case where right_1_click can be reached through it.
     */
    public String payHelpUrl = "";
    /**
     * "1" selects points-shop mode; "0" is the default when the preference is absent.
     */
    public String jifenShopFlag = "";
    public CommonHintBean commonHintBean;
    /**
     * Limits the exit hint dialog to one showing per activity instance; a later back press
     * finishes directly.
     */
    public boolean hintShown = false;
    @Override
    public void initView() {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("充值中心", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        PreferenceStore common = new PreferenceStore("common");
        payHelpUrl = common.getString("pay_help");
        if (!StringUtils2.isEmpty(payHelpUrl)) {
            titleBar.setRightImage(R.drawable.ic_rankhelp);
        }

        // The mode is fixed for the life of the screen; the adapter, header, divider and bindModel
        // all depend on this value.
        jifenShopFlag = new PreferenceStore("common").getString("JIFENSHOP", "0");
        if (TextUtils.equals(jifenShopFlag, "1")){
            mainadurl.setVisibility(View.GONE);
            // Points-shop mode: the banner stays hidden and rows use JifenViewHolder.
            productAdapter = new RecyclerAdapter<PayProductsInfo>(this) {
                @Override public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new JifenViewHolder(parent);
                }
            };
            productAdapter.removeAllHeader();
            productAdapter.addHeader(new RecyclerAdapter.HeaderBinder () {
                @Override public void onBindView(View headerView) {

                    // These header fields are assigned only here and in the other mode's binder;
                    // bindModel writes the balance into them.
                    oldLayout = (LinearLayout) headerView.findViewById(R.id.ll_old);
                    moneyText = (TextView) headerView.findViewById(R.id.tv_money);
                    moneyUnitText = (TextView) headerView.findViewById(R.id.tv_moneydanwei);
                    jifenLayout = (LinearLayout) headerView.findViewById(R.id.ll_jifen);
                    jifenMoneyText = (TextView) headerView.findViewById(R.id.tv_jifen_money);
                    jifenUnitText = (TextView) headerView.findViewById(R.id.tv_jifen_moneydanwei);

                    oldLayout.setVisibility(View.GONE);
                    jifenLayout.setVisibility(View.VISIBLE);
                }

                @Override public View onCreateView(ViewGroup parent) {
                    // The header layout is inflated without a parent.
                    View header = LayoutInflater.from(PayMoneyActivity.this).inflate(R.layout.item_paymoney, null);

                    return header;
                }
            });
            productAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener () {
                @Override
                public void onItemClick(int position) {


                    // Starts payment type 2 for the product at the clicked position in the stored
                    // model.
                    ImageViewerLauncher.startPay(2, getPayList().products.get(position),PayMoneyActivity.this);
                }
            });



        }else {

            // Standard mode: the banner is shown and rows use ProductViewHolder.
            mainadurl.setVisibility(View.VISIBLE);
            productAdapter = new RecyclerAdapter<PayProductsInfo>(this) {
                @Override public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new ProductViewHolder(parent);
                }
            };
            productAdapter.removeAllHeader();
            productAdapter.addHeader(new RecyclerAdapter.HeaderBinder () {
                @Override public void onBindView(View headerView) {

                    oldLayout = (LinearLayout) headerView.findViewById(R.id.ll_old);
                    moneyText = (TextView) headerView.findViewById(R.id.tv_money);
                    moneyUnitText = (TextView) headerView.findViewById(R.id.tv_moneydanwei);
                    jifenLayout = (LinearLayout) headerView.findViewById(R.id.ll_jifen);
                    jifenMoneyText = (TextView) headerView.findViewById(R.id.tv_jifen_money);
                    jifenUnitText = (TextView) headerView.findViewById(R.id.tv_jifen_moneydanwei);

                    // Shows the plain balance block and hides the points block, the reverse of the
                    // points-mode header.
                    oldLayout.setVisibility(View.VISIBLE);
                    jifenLayout.setVisibility(View.GONE);
                }

                @Override public View onCreateView(ViewGroup parent) {
                    View header = LayoutInflater.from(PayMoneyActivity.this).inflate(R.layout.item_paymoney, null);

                    return header;
                }
            });
            productAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener () {
                @Override
                public void onItemClick(int position) {


                    // Starts payment type 1 for the product at the clicked position in the stored
                    // model.
                    ImageViewerLauncher.startPay(1, getPayList().products.get(position),PayMoneyActivity.this);
                }
            });
        }



        // Customizes the list's built-in error and empty views: a reload button on one, and an
        // image with a hint text on the other.
        errorView = easyrectclerview.getErrorView();
        reloadButton=(RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrectclerview.getEmptyView();
        emptyImage=(ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_giftsenpty);
        emptyText=(TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("暂无数据，刷新试试吧~");

        // Reload simply reissues the list request, which rebinds everything on success.
        reloadButton.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                initData();
            }
        });


        LinearLayoutManagerWrapper girdLayoutManager = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(girdLayoutManager);
        // 积分模式下分割线高度为0
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dip2px(this, TextUtils.equals(jifenShopFlag, "1") ? 0f : 0.5f),DensityUtil.dip2px(this, 12f),DensityUtil.dip2px(this, 12f));
        itemDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(itemDecoration);
        easyrectclerview.setAdapter(productAdapter);
    }

    @Override
    public void initTopTitleBar() {
    }

    @Override
    public void initData() {


        payDataLoader.requestPayList(new HttpCallback<PayListModel>() {
            @Override
            public void onSuccess(PayListModel payListModel) {

                // A null model shows the empty view. Otherwise the model is stored before binding,
                // so clicks on the new rows index into the matching list.
                if (payListModel!=null){
                    setPayList(payListModel);
                    bindModel(payListModel);

                }else{
                    easyrectclerview.showEmpty();
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // On failure the banner is hidden, the error view with its reload button is shown,
                // and the server message is toasted.
                mainadurl.setVisibility(View.GONE);
                easyrectclerview.showError();
                ToastUtils.showToast(errmsg);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_paymoney;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields easyrectclerview and mainadurl to this activity's views.
        ButterKnife.bind(this);

    }
    @Override
    public void onPause() {
        super.onPause();
        // Page-end and pause analytics events, paired with the start and resume calls in onResume.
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
     * 帮助页面
     */
    @Override
    public void right_1_click() {
        // Opens the help URL read in initView.
        DeepLinkRouter.openUrl(payHelpUrl, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Row for standard mode: an image, an HTML-formatted title and subtitle, and a price button.
     */
    public class ProductViewHolder extends BaseViewHolder2<PayProductsInfo> {
        public ImageView productImage;
        public AlxUrlTextView mainTitleText,subtitleText;
        public AlxUrlRoundButton moneyButton;
        public LinearLayout titleLayout ;

        public ProductViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_productsbean);
            productImage = (ImageView) $(R.id.iv_products);
            titleLayout = (LinearLayout) $(R.id.layout_title);
            moneyButton = (AlxUrlRoundButton) $(R.id.tv_money);
            mainTitleText = (AlxUrlTextView) $(R.id.maintitle);
            subtitleText = (AlxUrlTextView) $(R.id.subtitle);
        }

        @RequiresApi (api = Build.VERSION_CODES.O)
        @Override
        public void setData(PayProductsInfo offerModel) {

                // Html.fromHtml renders any markup in the titles instead of showing the tags.
                mainTitleText.setText( Html.fromHtml(offerModel.maintitle));
                subtitleText .setText( Html.fromHtml(offerModel.subtitle));
                moneyButton .setText(offerModel.money);
                // Glide loads the product image at high priority and shows default_img until it
                // arrives.
                Glide.with(getContext())
                        .load(offerModel.url)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.default_img)
                        .into(productImage);
        }
    }

    /**
     * Row for points-shop mode: an amount, an optional extra title, an optional badge button and a
     * price.
     */
    public class JifenViewHolder extends BaseViewHolder2<PayProductsInfo> {


        public AlxUrlTextView moneyText   ;
        public AlxUrlTextView jifenText  ;
        public RoundButton firstButton  ;
        public AlxUrlRoundButton money  ;

        public JifenViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_productsjifenbean);
            moneyText = (AlxUrlTextView) $(R.id.money);
            jifenText = (AlxUrlTextView) $(R.id.jifen);
            firstButton = (RoundButton) $(R.id.rb_first);
            money = (AlxUrlRoundButton) $(R.id.tv_money);

        }

        @RequiresApi (api = Build.VERSION_CODES.O)
        @Override
        public void setData(PayProductsInfo offerModel) {

            // Concatenating with "" turns the field into a String for setText.
            moneyText .setText(offerModel.maintitle+"");
            // Both optional views are set to visible or gone in every case, so a recycled row
            // never keeps the previous item's text.
            if (!StringUtils2.isEmpty(offerModel.otherTitle)) {
                jifenText .setText(offerModel.otherTitle+"");
                jifenText .setVisibility(View.VISIBLE);
            } else {
                jifenText .setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(offerModel.subtitle)) {
                firstButton.setText(offerModel.subtitle);
                firstButton.setVisibility(View.VISIBLE);
            } else {
                firstButton.setVisibility(View.GONE);
            }
            money.setText(offerModel.money+"");
        }
    }


    private void setPayList(PayListModel payListModel) {
        this.payListModel = payListModel;
    }

    private PayListModel getPayList() {
        return payListModel;
    }

    /**
     * 绑定model到view
     *
     * @param payListModel
     */
    public void bindModel(PayListModel payListModel) {

        // The hint is updated only when the response carries one; a missing hint leaves any
        // earlier one in place for exitActivity.
        if (payListModel.payCommonHintBean != null) {
            commonHintBean = payListModel.payCommonHintBean;
        }

        if (TextUtils.equals(jifenShopFlag, "1")){
            // Points mode writes the balance into the points block of the header, labelled with
            // the app's money name.
            jifenMoneyText.setText(payListModel.money+"");
            jifenUnitText.setText("当前余额("+ MiChatApplication.moneyName+")");;
            mainadurl.setVisibility(View.GONE);
        }else{
            moneyText.setVisibility(View.VISIBLE);
            moneyText.setText(payListModel.money+"");
            moneyUnitText.setText(MiChatApplication.moneyName+"余额");

            mainadurl.setVisibility(View.VISIBLE);
            // adheight is parsed as an integer number of dp and converted to pixels for the banner
            // height, with the width matching the parent; for example "120" gives a 120dp-tall
            // banner.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getApplicationContext(),  Integer.valueOf(payListModel.adheight).intValue()));
            mainadurl.setLayoutParams(layoutParams);
            loadMainAd(payListModel.mainadurl);
        }

        // Clearing first makes each response replace the rows instead of appending to them.
        productAdapter.clear();
        productAdapter.addAll(payListModel.products);
    }


    /**
     * Configures the banner WebView and loads url. Links inside it either stay in the view or, for
     * non-web schemes, go to DeepLinkRouter.
     */
    public void loadMainAd(final String url) {

        // The user id and password headers are attached only when ApiClient.isOwnPage accepts the
        // URL; other pages get an empty header map.
        final Map<String, String> headers = new HashMap<>();
        if (ApiClient.isOwnPage(url)) {
            headers.put("X-API-PASSWORD", UserSession.getInstance().getPassword());
            headers.put("X-API-USERID", UserSession.getInstance().getUserid());
        }

        // Any exception from the settings calls is printed and skipped, and the load still goes
        // ahead.
        try {
            mainadurl.getSettings().setJavaScriptEnabled(true);
            mainadurl.getSettings().setDomStorageEnabled(true);
            mainadurl.getSettings().setUseWideViewPort(true);
            mainadurl.getSettings().setLoadWithOverviewMode(true);


            // setMixedContentMode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mainadurl.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }






        mainadurl.setVisibility(View.VISIBLE);
        mainadurl.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any load error reported for a request collapses the banner.
                mainadurl.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On an SSL error the load is cancelled and the banner is hidden.
                handler.cancel();
                mainadurl.setVisibility(View.GONE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {

                // Non-http(s) URLs are handed to DeepLinkRouter. Web URLs are reloaded in this
                // view, with the credential headers checked again for each URL, so a page that
                // isOwnPage rejects gets none. Both branches return true, so the WebView never
                // handles the navigation itself.
                if (!requestUrl.startsWith("http://") && !requestUrl.startsWith("https://")) {
                    DeepLinkRouter.openUrl(requestUrl, PayMoneyActivity.this);
                    return true;
                } else {
                    if (mainadurl != null) {

                        mainadurl.loadUrl(requestUrl, ApiClient.isOwnPage(requestUrl) ? headers : new HashMap<String, String>());
                    }
                    return true;
                }
            }

        });

        // Starts the first load with the headers chosen above; later navigations go through
        // shouldOverrideUrlLoading.
        mainadurl.loadUrl(url, headers);
    }


    private void exitActivity() {

        // With a hint available and not yet shown, a dialog appears whose button finishes the
        // activity. Otherwise the activity finishes at once.
        if (commonHintBean != null && !hintShown) {
            hintShown = true;
            CommonHintDialog hintDialog = new CommonHintDialog(commonHintBean,null,new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            hintDialog.showDialog(getSupportFragmentManager());
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key and the title-bar back button share the same exit path.
        exitActivity();
    }

    @Override
    public void left_1_click(boolean isDoubleClick) {
        exitActivity();
    }



}
