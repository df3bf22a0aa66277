/*
 * Shows a pay dialog: a two-column grid of purchasable items, a set of payment buttons, a header
 * image and an optional ad banner, then starts a payment for the selected item. Arguments read in
 * onCreate fill the fields that initView uses to build the list, choose the visible buttons and
 * load both images. A button click runs startPay and requestPay, which ask the server for an order
 * and then hand off to a pay SDK, open a WebView driven by PayWebClient, or keep the order for
 * onEventBus to pass to launchPay later. Starting a web payment sets awaitingPayResult and
 * outTradeNo, so the next onResume queries that order's status once and then clears both. EventBus
 * registration in onCreateView is undone in onDestroy.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlipayCallback;
import unnamed.AlipayHelper;
import unnamed.ApiRequest;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.Base64Util;
import unnamed.CommodityAdapter;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import unnamed.ImageViewerLauncher;
import unnamed.Logger2;
import unnamed.PayEvent;
import unnamed.PayManager;
import unnamed.RecyclerAdapter;
import unnamed.ShareCallback;
import unnamed.ShareInfo2;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.TrendsApi;
import unnamed.WechatShareHelper;
import unnamed.WxPayCallback;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FastPayDialogFragment extends BaseDialogFragment{
	/**
	 * Item that the payment buttons will buy. It starts as an empty model, becomes the first list
	 * entry in initView, and is then replaced by each tapped entry that is not the "more"
	 * sentinel.
	 */
	public FastModel selectedModel = new FastModel();
	public CommodityAdapter commodityAdapter;
	public CommonHintBean dialogHint;
	@BindView(R.id.close)
	public ImageView close;
	@BindView(R.id.rv_commodity)
	public EasyRecyclerView rvCommodity;
	@BindView(R.id.rl_wxpay)
	public RelativeLayout rlWxpay;
	@BindView(R.id.rl_alipay)
	public RelativeLayout rlAlipay;
	@BindView(R.id.rl_wxxiaochengxupay)
	public RelativeLayout rlWxxiaochengxupay;

	@BindView(R.id.iv_titleimg)
	public ImageView ivTitleimg;
	@BindView(R.id.tv_title)
	public TextView tvTitle;
	@BindView(R.id.cv_bottomweb)
	public CardView cvBottomweb;
	@BindView(R.id.iv_adimg)
	public ImageView ivAdimg;
	@BindView(R.id.rl_titleima)
	public RelativeLayout rlTitleima;
	private String dialogTitle = "";
	private String dialogSubtitle = "";
	private String titleImageUrl = "";
	private String payTitle = "";
	private String adJson = "";
	/**
	 * Passed to CommodityAdapter. It defaults to 1 when the "more" argument is absent.
	 */
	private int moreCount;
	/**
	 * Matched with contains() against "alipay", "wxpay" and "wxxiaochengxu" to choose the payment
	 * buttons. An empty value shows the default pair.
	 */
	private String payType = "";
	private List<FastModel> commodityList = new ArrayList<>();
	public RecyclerAdapter<FastModel> fastModelCallback;
	public TrendsApi payApi = new TrendsApi();
	/**
	 * Order from the last requestPayInfo success, kept so that onEventBus can start the payment
	 * later.
	 */
	private PayInfo payInfo;
	/**
	 * Payment method that goes with payInfo when onEventBus replays the payment.
	 */
	private String eventPayType;
	private String lastPayType;
	/**
	 * True only while a web-based payment is open, so that onResume knows to query the order
	 * status.
	 */
	public boolean awaitingPayResult = false;
	/**
	 * Order number that onResume queries. It is set when a web payment starts and cleared on each
	 * resume.
	 */
	public String outTradeNo = "";
	/**
	 * Headers that PayWebClient passes to every loadUrl. It gains a "Referer" entry when an
	 * mweb_url payment starts.
	 */
	public Map<String, String> referrerHeaders = new HashMap<String, String>();
	public String alipayReturnUrl = "";



	@Override
	public int getContentLayOut() {
		return R.layout.activity_fastpay;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		banCancel();
		// initView touches the view fields and mContext, so it runs once the view exists instead
		// of in onCreate.
		initView();

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments, the field defaults stay in place. With arguments, a missing string
		// key yields null rather than "", and a missing "fastinfo" key makes commodityList null.
		if (bundle != null) {
			commodityList = bundle.getParcelableArrayList("fastinfo");
			dialogHint = bundle.getParcelable("dialog");
			dialogTitle = bundle.getString("title");
			dialogSubtitle = bundle.getString("subtitle");
			payTitle = bundle.getString("pTitle");
			titleImageUrl = bundle.getString("titleimage");
			adJson = bundle.getString("ad");
			moreCount = bundle.getInt("more", 1);
			payType = bundle.getString("payType");

		}
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// Android needs requestWindowFeature before content is added, so it runs before
		// super.onCreateView inflates the layout.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getDialog().getWindow();
		if (window != null) {
			// Zero decor padding, match-parent width and a transparent background let the layout
			// span the screen width with no frame drawn around it.
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.CENTER;
			lp.windowAnimations = R.style.dialog_scale_anim; // 添加动画
			window.setAttributes(lp);
			window.setBackgroundDrawable(new ColorDrawable());
			window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		}
		// Lets onEventBus receive PayEvent. The matching unregister happens in onDestroy.
		EventBus.getDefault().register(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the pay SDK registration made in initView and in initWxPaySdk.
		PayManager.unregisterApp();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		// Registers with the default app id. initWxPaySdk may re-register later with an order's
		// own appid.
		PayManager.registerApp(mContext, AppConstants.WX_APP_ID);

		GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
		rvCommodity.setLayoutManager(gridLayoutManager);

		// Sets a 12dp gap between grid cells and none on the outer edges.
		int spacingInPixels = DensityUtil.dp2px(mContext, 12.0F);
		SpaceItemDecoration spacing = new SpaceItemDecoration(spacingInPixels);
		spacing.setIncludeTop(false);
		spacing.setIncludeBottom(false);
		spacing.setIncludeSides(false);
		rvCommodity.addItemDecoration(spacing);
		commodityAdapter = new CommodityAdapter(mContext, moreCount);
		commodityAdapter.setOnItemClickListener(new CommodityAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				try {
					// Tapping the "more" sentinel leaves the selection unchanged. An out-of-range
					// position or a null productType throws, and the exception is swallowed, so
					// the previous selection also stays.
					if(!commodityList.get(position).productType.equals("more")) {
						selectedModel = commodityList.get(position);
					}
				} catch (Exception e ){

				}
			}
		});
		// Appends a sentinel with productType "more" to the list that both the adapter and the
		// click handler index, so their positions match. For example, three items become four,
		// with "more" last.
		FastModel lastModel = new FastModel();
		lastModel.productType = "more";
		commodityList.add(lastModel);

		commodityAdapter.setData(commodityList);
		// Defaults to the first entry. With an empty argument list, index 0 is the sentinel
		// itself.
		selectedModel = commodityList.get(0);
		rvCommodity.setAdapter(commodityAdapter);
		// With an empty payType, the wxpay and alipay buttons show. Otherwise each button follows
		// its key in payType; for example, "alipay,wxxiaochengxu" shows alipay and wxxiaochengxu
		// and hides wxpay.
		if (StringUtils2.isEmpty(payType)){
			rlWxpay.setVisibility(View.VISIBLE);
			rlAlipay.setVisibility(View.VISIBLE);
			rlWxxiaochengxupay.setVisibility(View.GONE);
		}else {
			if (payType.contains("alipay")){
				rlAlipay.setVisibility(View.VISIBLE);
			}else {
				rlAlipay.setVisibility(View.GONE);
			}
			if (payType.contains("wxpay")){
				rlWxpay.setVisibility(View.VISIBLE);
			}else {
				rlWxpay.setVisibility(View.GONE);
			}
			if (payType.contains("wxxiaochengxu")){
				rlWxxiaochengxupay.setVisibility(View.VISIBLE);
			}else {
				rlWxxiaochengxupay.setVisibility(View.GONE);
			}
			// When neither WeChat-based button ended up visible, the default pair is restored. For
			// example, payType "alipay" alone still shows both alipay and wxpay.
			if (rlWxxiaochengxupay.getVisibility()==View.VISIBLE || rlWxpay.getVisibility()==View.VISIBLE){

			}else {
				rlAlipay.setVisibility(View.VISIBLE);
				rlWxpay.setVisibility(View.VISIBLE);
				rlWxxiaochengxupay.setVisibility(View.GONE);
			}
		}

		loadTitleImage();
		loadAdBanner();
	}
	/**
	 * adJson must be a JSON object with "img" and an optional "url". The card is hidden when
	 * adJson is empty, "img" is missing, parsing or the cast fails, or the image fails to load.
	 */
	private void loadAdBanner() {
		if (StringUtils2.isEmpty(adJson)){
			cvBottomweb.setVisibility(View.GONE);
		} else {
			cvBottomweb.setVisibility(View.VISIBLE);
			try {
				JsonParser parser = new JsonParser();
				// The cast throws when the top-level JSON is not an object, and the catch below
				// then hides the card.
				JsonObject adobj = (JsonObject) parser.parse(adJson);
				if (!adobj.has("img")) {
					cvBottomweb.setVisibility(View.GONE);
					return;
				}
				String imgUrl = adobj.get("img").getAsString();
				Glide.with(mContext)
						.asBitmap()
						.load(imgUrl)
						.skipMemoryCache(false)
						.diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存源资源和转换后的资源
						.priority(Priority.HIGH)
						.into(new CustomTarget<Bitmap>() {
							@Override
							public void onLoadFailed(@Nullable Drawable errorDrawable) {
								super.onLoadFailed(errorDrawable);
								// The load finishes asynchronously, so the view fields are checked
								// before use.
								if (cvBottomweb != null) {
									cvBottomweb.setVisibility(View.GONE);
								}
							}
							@Override
							public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
								if (ivAdimg != null && resource != null) {
									ivAdimg.setImageBitmap(resource);
								}
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {
							}
						});
				// The click handler is attached right away without waiting for the image, and only
				// when "url" is present.
				if (adobj.has("url")) {
					String clickUrl = adobj.get("url").getAsString();
					ivAdimg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DeepLinkRouter.openUrl(clickUrl,mContext);
						}
					});
				}

			} catch (Exception ex){
				Logger2.error(ex.getMessage());
				cvBottomweb.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * The header row is always shown. An empty URL uses the bundled drawable, which is also the
	 * fallback when loading fails. payTitle is applied only when a URL was given.
	 */
	private void loadTitleImage() {
		if (StringUtils2.isEmpty(titleImageUrl)){
			rlTitleima.setVisibility(View.VISIBLE);
			ivTitleimg.setImageResource(R.drawable.adfastpaytest);
		} else {
			rlTitleima.setVisibility(View.VISIBLE);
			if (!StringUtils2.isEmpty(payTitle)){
				tvTitle.setText(payTitle);
			}
			Glide.with(mContext)
					.asBitmap()
					.load(titleImageUrl)
					.skipMemoryCache(false)
					.diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存源资源和转换后的资源
					.priority(Priority.HIGH)
					.into(new CustomTarget<Bitmap>() {

						@Override
						public void onLoadFailed(@Nullable Drawable errorDrawable) {
							super.onLoadFailed(errorDrawable);
							if (ivTitleimg != null) {
								ivTitleimg.setImageResource(R.drawable.adfastpaytest);
							}
						}

						@Override
						public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
							if (ivTitleimg != null && resource != null) {
								ivTitleimg.setImageBitmap(resource);
							}
						}

						@Override
						public void onLoadCleared(@Nullable Drawable placeholder) {
						}
					});
		}
	}

	public void startPay(String payType, final FastModel model) {
		requestPay(payType, model);

	}
	/**
	 * Models with pro_modes "2" go through requestPayOrder, using productid and pricesid, and are
	 * paid at once in the callback. Other models go through requestPayInfo, whose result is stored
	 * and then either shown as a dialog or passed to launchPay. The catch shows a toast for
	 * synchronous failures, such as a null pro_modes.
	 */
	public void requestPay( final String payMethod, final FastModel model) {
		try {
			if (model.pro_modes.equals("2")){
					payApi.requestPayOrder(model.productid, model.pricesid, payMethod, new HttpCallback<PayInfo>() {
						@Override
						public void onSuccess(PayInfo payInfo) {
							// "alipay" and "huabei" share one path. Paymode "alipaywap" means a
							// web flow; any other paymode means data holds a Base64 order string
							// for AlipayHelper.
							if (payMethod.equals("alipay") || payMethod.equals("huabei")) {
								if (payInfo.paymode.equals("alipaywap")) {
									if (AppUtils.isAlipayInstalled(mContext)) {
										// Set before loading, so that onResume queries this order
										// when the user comes back.
										awaitingPayResult = true;
										WebView webView = new WebView(mContext);
										WebSettings webSettings = webView.getSettings();
										webSettings.setJavaScriptEnabled(true);
										webSettings.setDefaultTextEncodingName("UTF-8");

										webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
										webView.setWebChromeClient(new WebChromeClient());
										FastPayDialogFragment.PayWebClient webViewClient = new FastPayDialogFragment.PayWebClient();
										outTradeNo = payInfo.out_trade_no;
										webView.setWebViewClient(webViewClient);

										webView.loadUrl(payInfo.data);
										// Calling shouldOverrideUrlLoading directly applies
										// PayWebClient's routing to the starting URL as well. An
										// app-scheme URL is sent to another activity, and any
										// other URL is loaded with referrerHeaders.
										webViewClient.shouldOverrideUrlLoading(webView, payInfo.data);

									} else {
										ToastUtils.show("您的手机未安装支付宝");
									}
								} else {
									// The SDK reports its result through the callback, so onResume
									// has nothing to query.
									awaitingPayResult = false;
									final String orderStr = new String(Base64Util.decode(payInfo.data));
									AlipayHelper.pay((Activity) mContext, orderStr, new AlipayCallback() {
										@Override
										public void payResult(String resultStatus, String result) {
											ToastUtils.showOnActivity((Activity) mContext, result);
										}
									});
								}

							} else if (payMethod.equals("wxpay") || payMethod.equals("wxpay1")) {
								// Re-registers with the order's appid when it is non-blank.
								initWxPaySdk(payInfo.appid);
								// An empty mweb_url means a native SDK request built from PayInfo.
								// Otherwise the order's web page is opened in a WebView with a
								// Referer header.
								if (StringUtils2.isEmpty(payInfo.mweb_url)) {
									PayManager.sendWeixinPay(PayInfo.getWeixinPayReq(payInfo), new WxPayCallback() {
										@Override
										public void payResult(PayResp payResp) {
											ToastUtils.show("支付成功");
										}

										@Override
										public void onError(int errorCode) {
											ToastUtils.show("支付失败");
										}

										@Override
										public void onCancel() {
											ToastUtils.show("支付取消");
										}

										@Override
										public void notSupport() {
											ToastUtils.show("没有安装微信,或版本太低");
										}
									});
								} else {
									awaitingPayResult = true;
									WebView webView = new WebView(mContext);
									WebSettings webSettings = webView.getSettings();
									webSettings.setJavaScriptEnabled(true);
									webSettings.setDefaultTextEncodingName("UTF-8");
									webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
									webView.setWebChromeClient(new WebChromeClient());
									FastPayDialogFragment.PayWebClient webViewClient = new FastPayDialogFragment.PayWebClient();
									// Set before loading, because PayWebClient passes
									// referrerHeaders on every loadUrl it makes.
									referrerHeaders.put("Referer", payInfo.referrer);// 设置 Referer
									outTradeNo = payInfo.out_trade_no;
									webView.setWebViewClient(webViewClient);
									webView.loadUrl(payInfo.mweb_url);
									webViewClient.shouldOverrideUrlLoading(webView, payInfo.mweb_url);
								}
							} else if (payMethod.equals("wxgongzhonghao")) {
								// Shares a web-page card built from the order fields, ignores
								// every share callback, and then reports a "pay"/"wxfriend" event.
								// No status query follows.
								initWxPaySdk(payInfo.appid);
								ShareInfo2 shareInfo = new ShareInfo2();
								shareInfo.body = payInfo.body;
								shareInfo.title = payInfo.title;
								shareInfo.url = payInfo.url;
								shareInfo.imgurl = payInfo.imgurl;
								shareInfo.contentType = ContentType.WEBPAG;
								shareInfo.shareType = ShareType.WECHAT;
								WechatShareHelper wehcatShare = new WechatShareHelper((Activity) mContext, payInfo.appid);
								wehcatShare.share(shareInfo, new ShareCallback() {
									@Override
									public void onComplete(Object o) {

									}

									@Override
									public void onCancel() {

									}

									@Override
									public void onError(Exception e) {

									}
								});
								new ApiRequest().report("pay", "wxfriend");
							} else if (payMethod.equals("wxxiaochengxu")) {
								initWxPaySdk(payInfo.appid);
								PayManager.sendXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(payInfo));

							} else if (payMethod.equals("unionpay")) {

							}
						}

						@Override
						public void onFail(int code, String msg) {
							// Code -1 gets a fixed retry toast. Any other code shows the server's
							// message.
							if (code == -1) {
								ToastUtils.show("获取订单失败，请重试");
							} else {
								ToastUtils.show(msg);
							}
						}
					});
			} else {
				payApi.requestPayInfo(model.productid, payMethod, new HttpCallback<PayInfo>() {
					@Override
					public void onSuccess(PayInfo payInfo) {
						// Every later step needs mContext, so a callback that arrives after it is
						// gone does nothing.
						if (mContext == null) {
							return;
						}
						// Stored so that onEventBus can call launchPay with the same method and
						// order.
						eventPayType = payMethod;
						FastPayDialogFragment.this.payInfo = payInfo;
						// An order that carries a dailog shows it in an image viewer instead of
						// paying at once, and the payment can then start from onEventBus.
						if (payInfo != null && payInfo.dailog != null) {
							ImageViewerLauncher.show(mContext, payInfo.dailog);
						} else {
							launchPay(0, payMethod, payInfo);
						}
					}

					@Override
					public void onFail(int code, String msg) {
						if (code == -1) {
							ToastUtils.show("获取订单失败，请重试");
						} else {
							ToastUtils.show(msg);
						}
					}
				});
			}

		} catch (Exception e ){
			e.printStackTrace();
			ToastUtils.show("支付异常");
		}

	}
	/**
	 * Uses the same branching as the requestPayOrder callback. A dialog value of 0 is a direct
	 * call and records outTradeNo; 1 is the replay from onEventBus and leaves outTradeNo as it is.
	 * Failures are only printed, with no toast, and the wxgongzhonghao branch sends no report.
	 */
	private void launchPay(int dialog, String payMethod, PayInfo payInfo) {

		try {
			if (payMethod.equals("alipay") || payMethod.equals("huabei")) {
				if (payInfo.paymode.equals("alipaywap")) {
					if (AppUtils.isAlipayInstalled(mContext)) {
						awaitingPayResult = true;
						WebView webView = new WebView(mContext);
						WebSettings webSettings = webView.getSettings();
						webSettings.setJavaScriptEnabled(true);
						webSettings.setDefaultTextEncodingName("UTF-8");
						webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
						webView.setWebChromeClient(new WebChromeClient());
						FastPayDialogFragment.PayWebClient webViewClient = new FastPayDialogFragment.PayWebClient();
						if (dialog == 0){
							outTradeNo = payInfo.out_trade_no;
						}
						webView.setWebViewClient(webViewClient);

						webView.loadUrl(payInfo.data);
						webViewClient.shouldOverrideUrlLoading(webView, payInfo.data);

					} else {
						ToastUtils.show("您的手机未安装支付宝");
					}
				} else {
					awaitingPayResult = false;
					final String orderStr = new String(Base64Util.decode(payInfo.data));
					AlipayHelper.pay((Activity) mContext, orderStr, new AlipayCallback() {
						@Override
						public void payResult(String resultStatus, String result) {
							ToastUtils.showOnActivity((Activity) mContext, result);
						}
					});
				}

			} else if (payMethod.equals("wxpay") || payMethod.equals("wxpay1")) {
				initWxPaySdk(payInfo.appid);
				if (StringUtils2.isEmpty(payInfo.mweb_url)) {
					PayManager.sendWeixinPay(PayInfo.getWeixinPayReq(payInfo), new WxPayCallback() {
						@Override
						public void payResult(PayResp payResp) {
							ToastUtils.show("支付成功");
						}

						@Override
						public void onError(int errorCode) {
							ToastUtils.show("支付失败");
						}

						@Override
						public void onCancel() {
							ToastUtils.show("支付取消");
						}

						@Override
						public void notSupport() {
							ToastUtils.show("没有安装微信,或版本太低");
						}
					});
				} else {
					awaitingPayResult = true;
					WebView webView = new WebView(mContext);
					WebSettings webSettings = webView.getSettings();
					webSettings.setJavaScriptEnabled(true);
					webSettings.setDefaultTextEncodingName("UTF-8");
					webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
					webView.setWebChromeClient(new WebChromeClient());
					FastPayDialogFragment.PayWebClient webViewClient = new FastPayDialogFragment.PayWebClient();
					referrerHeaders.put("Referer", payInfo.referrer);// 设置 Referer
					if (dialog == 0){
						outTradeNo = payInfo.out_trade_no;
					}
					webView.setWebViewClient(webViewClient);
					webView.loadUrl(payInfo.mweb_url);
					webViewClient.shouldOverrideUrlLoading(webView, payInfo.mweb_url);
				}
			} else if (payMethod.equals("wxgongzhonghao")) {
				initWxPaySdk(payInfo.appid);
				ShareInfo2 shareInfo = new ShareInfo2();
				shareInfo.body = payInfo.body;
				shareInfo.title = payInfo.title;
				shareInfo.url = payInfo.url;
				shareInfo.imgurl = payInfo.imgurl;
				shareInfo.contentType = ContentType.WEBPAG;
				shareInfo.shareType = ShareType.WECHAT;
				WechatShareHelper wehcatShare = new WechatShareHelper((Activity) mContext, payInfo.appid);
				wehcatShare.share(shareInfo, new ShareCallback() {
					@Override
					public void onComplete(Object o) {

					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onError(Exception e) {

					}
				});
			} else if (payMethod.equals("wxxiaochengxu")) {
				initWxPaySdk(payInfo.appid);
				PayManager.sendXiaochengxuPay(PayInfo.getwxXiaochengxuPayReq(payInfo));

			} else if (payMethod.equals("unionpay")) {

			}
		} catch (Exception e ){
			e.printStackTrace();
		}

	}
	public void initWxPaySdk( String appid) {
		// A blank appid leaves the current registration in place.
		if(!StringUtils2.isEmpty(appid)) {
			PayManager.registerApp(mContext, appid);
		}
	}
	/**
	 * Runs on the main thread. On API 18 and up, a detached or hidden fragment ignores the event.
	 * The payment is replayed only if requestPayInfo has already stored an order and a method.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(PayEvent event){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if(isDetached() || isHidden()){
				return;
			}
		}
		if (payInfo!=null && !TextUtils.isEmpty(eventPayType)){
			launchPay(1,eventPayType,payInfo);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs when the user returns from another app after a web payment. It sends one status
		// query for the Base64 form of outTradeNo, shows any non-empty reply and ignores failures.
		// Both flags are then cleared in every case, so each order is queried at most once.
		if (awaitingPayResult && !StringUtils2.isEmpty(outTradeNo)) {
			TrendsApi api = new TrendsApi();
			api.queryPayStatus(Base64Util.encode(outTradeNo.getBytes()), new HttpCallback<String>() {
				@Override
				public void onSuccess(String response) {
					if (!TextUtils.isEmpty(response)) {
						ToastUtils.show(response);
					}
				}

				@Override
				public void onFail(int errorCode, String errorMsg) {

				}
			});
		}
		outTradeNo = "";
		awaitingPayResult = false;

	}
	@OnClick({R.id.rl_wxpay, R.id.rl_alipay,R.id.close, R.id.rl_wxxiaochengxupay})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rl_wxpay:
				// An empty pro_modes, as on the initial empty FastModel, gets a prompt toast
				// instead of a payment. The same check guards each pay button.
				if (StringUtils2.isEmpty(selectedModel.pro_modes)) {
					ToastUtils.show("请选择需要购买的商品");
				} else {
					startPay("wxpay", selectedModel);
				}
				break;
			case R.id.rl_alipay:
				if (StringUtils2.isEmpty(selectedModel.pro_modes)) {
					ToastUtils.show("请选择需要购买的商品");
				} else {
					startPay("alipay", selectedModel);
				}
				break;
			case R.id.rl_wxxiaochengxupay:
				if (StringUtils2.isEmpty(selectedModel.pro_modes)) {
					ToastUtils.show("请选择需要购买的商品");
				} else {
					startPay("wxxiaochengxu", selectedModel);
				}
				break;
			case R.id.close:
				dismiss();
				break;
		}
	}
	/**
	 * Steers the WebView during a web payment by sending app-scheme URLs to other activities and
	 * reloading all other URLs with referrerHeaders.
	 */
	public class PayWebClient extends WebViewClient{

		@Override
		public void onPageCommitVisible(WebView view, String url) {
			super.onPageCommitVisible(view, url);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any SSL error cancels the load.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger2.error("shouldOverrideUrlLoading:---------"+url);
			if (url.startsWith("alipays://platformapi/startApp")) {
				Intent intent = new Intent();
				alipayReturnUrl = url;
				intent.setAction(android.content.Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.setData(uri);

			}
			if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(alipayReturnUrl));

			}
			if (url.contains("wx.tenpay.com")){
				view.loadUrl(url, referrerHeaders);
			}
			if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				try {
					startActivity(intent);
				} catch (Exception e){

				}
			}else {
				view.loadUrl(url, referrerHeaders);
			}
			return true;
		}
	}
}
