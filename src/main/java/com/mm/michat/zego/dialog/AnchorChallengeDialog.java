/*
 * Bottom-sheet dialog that shows a web page at 60% of the screen height. onCreate reads the URL
 * from the "web_url" argument, onCreateView sizes and places the window, and onViewCreated calls
 * initView, which sets up the WebView, loads the URL and wires the help icon. The load sends the
 * session's user id and password as request headers. In-page http and https links reload in the
 * same view, and those headers go only to pages that ApiClient.isOwnPage accepts. Links with other
 * schemes go to DeepLinkRouter. A progress bar follows loading, and onDestroy destroys the
 * WebView.
 */
package com.mm.michat.zego.dialog;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;

import java.util.HashMap;
import java.util.Map;

import unnamed.BusEvent;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.JsonParser2;
import androidx.annotation.NonNull;
import unnamed.ApiClient;

/**
 * <p>功能:主播PK\/p>
 */
public class AnchorChallengeDialog extends BaseDialogFragment {
    /**
     * The three view fields are filled by AnchorChallengeDialog_ViewBinding and set back to null
     * by its unbind.
     */
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;
    @BindView(R.id.iv_help)
    public ImageView iv_help;
    @BindView(R.id.web_view)
    public WebView web_view;

    /**
     * Stays null when the dialog has no arguments or no "web_url" entry.
     */
    private String web_url;
    /**
     * onReceivedError sets this and each setWebViewInfo call clears it; onPageFinished reads it to
     * decide the WebView's visibility.
     */
    public boolean adIsError = false;
    /**
     * Visibility changes in onPageFinished and onReceivedError happen only while this is true; it
     * starts false and nothing in this class assigns it.
     */
    public boolean isViewPrepare = false;
    private String anchor_id;

    private void initView() {
        setWebViewInfo();
        iv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only posts this event; whatever subscribes to "open_challenge_desc"
                // decides what the click does.
                EventBus.getDefault().post(new BusEvent("open_challenge_desc"));
            }
        });
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        if (bd != null) {
            web_url = bd.getString("web_url");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Example: on a screen 2000 pixels high, the dialog is (int)(2000 * 0.6) = 1200 pixels
            // tall.
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            // This second call replaces the drawable set just above, so the window background ends
            // up transparent.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips destroy when the binding has already cleared the field.
        if (web_view!=null)
            web_view.destroy();
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setWebViewInfo() {
        // Clears the error flag so that a new load is not hidden by an earlier failure.
        adIsError = false;
        final Map<String, String> extraHeaders = new HashMap<String, String>();
        // These headers are attached to the first load. Later navigations get them only when
        // ApiClient.isOwnPage accepts the URL.
        extraHeaders.put("X-API-PASSWORD", UserSession.getInstance().getPassword());
        extraHeaders.put("X-API-USERID", UserSession.getInstance().getUserid());
        // If applying a setting throws, the stack trace is printed and the page still loads.
        try {
            web_view.getSettings().setJavaScriptEnabled(true);
            web_view.getSettings().setDomStorageEnabled(true);
            web_view.getSettings().setUseWideViewPort(true);
            web_view.getSettings().setLoadWithOverviewMode(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        web_view.loadUrl(web_url, extraHeaders);
        web_view.setVisibility(View.VISIBLE);
        setWebSettings();
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request instead of going on with the load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For an http or https link, the view loads it itself and returns true. A link
                // with any other scheme goes to DeepLinkRouter with the dialog's context, and the
                // WebView does not load it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (web_view != null) {
                        web_view.loadUrl(url, ApiClient.isOwnPage(url) ? extraHeaders : new HashMap<String, String>());
                        return true;
                    }
                } else {
                    DeepLinkRouter.openUrl(url, getContext());
                    return true;
                }
                // This is reached only when web_view is null, and returning false lets the WebView
                // handle the URL itself.
                return false;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // Hides the progress bar once the page first becomes visible, which can be before
                // onProgressChanged reports 100.
                if (progress_bar != null)
                    progress_bar.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (isViewPrepare) {
                    if (adIsError) {
                        web_view.setVisibility(View.GONE);
                    } else {
                        web_view.setVisibility(View.VISIBLE);
                    }
                }
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The flag stays set until the next setWebViewInfo call, so onPageFinished keeps
                // the view hidden for the rest of this load.
                adIsError = true;
                if (isViewPrepare) {
                    web_view.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }
        });
        web_view.setWebChromeClient(new WebChromeClient());
    }


    /**
     * This inner class takes the framework class's simple name, so the unqualified WebChromeClient
     * in setWebViewInfo refers to this subclass.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        // 覆写，用来监听加载进度的变化
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progress_bar != null) {
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE); //加载完网页进度条消失
                } else {
                    // Any value below 100 shows the bar again if it was hidden, so each new
                    // navigation brings the progress bar back.
                    if (progress_bar.getVisibility() == View.GONE) progress_bar.setVisibility(View.VISIBLE); //开始加载网页时显示进度条
                }
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Sets the custom user agent and text encoding, and applies the JavaScript, viewport and DOM
     * storage options a second time; setWebViewInfo calls this right after loadUrl.
     */
    private void setWebSettings() {
        WebSettings settings = web_view.getSettings();
        settings.setUserAgentString(JsonParser2.getUserAgent());
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        try {
            web_view.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentLayOut() {
        // This layout supplies the views that the binding looks up by id.
        return R.layout.live_anchor_challenge_dialog;
    }
}
