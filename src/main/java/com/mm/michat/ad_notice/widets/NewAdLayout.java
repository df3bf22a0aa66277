package com.mm.michat.ad_notice.widets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * An ad cell of a list: it shows the ad that its url names, an image for an image url and the page
 * for any other. No ad service is in this build; the ad is only what the list row gives. A page
 * runs while the ad plays and is paused while it does not; the holder hears when the cell's
 * window shows or hides, so the list can decide.
 */
public class NewAdLayout extends FrameLayout {

    /**
     * Hears the cell's window show (true) or hide (false).
     */
    public interface OnWindowVisibilityChangedListener {
        void onWindowVisibilityChanged(boolean isVisibility);
    }

    /**
     * A list that starts and stops the ads it shows as it shows and hides.
     */
    public interface VisibilityCallback {
        void onAdVisibilityChanged(boolean isVisible);
    }

    private OnWindowVisibilityChangedListener windowVisibilityChangedListener;
    private String url;
    private int mode;
    private String scene;
    private boolean playing;
    private WebView webView;

    public NewAdLayout(Context context) {
        super(context);
    }

    public NewAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the ad at url; the same url again keeps what is shown.
     */
    public void setUrl(String url) {
        if (url.equals(this.url)) return;
        this.url = url;
        removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
        String path = url.toLowerCase().split("\\?")[0];
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif") || path.endsWith(".webp")) {
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(getContext()).load(url).into(image);
        } else {
            webView = new WebView(getContext());
            addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            webView.loadUrl(url);
            setPlaying(playing);
        }
    }

    /**
     * The ad's kind as the server numbers it.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Where in the app the ad shows, as the server numbers it.
     */
    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setWindowVisibilityChangedListener(OnWindowVisibilityChangedListener listener) {
        this.windowVisibilityChangedListener = listener;
    }

    /**
     * Runs (true) or pauses (false) the ad's page.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (webView != null) {
            if (playing) {
                webView.onResume();
            } else {
                webView.onPause();
            }
        }
    }

    /** LiveVideoListFragment's name for setPlaying. */
    public void setAdPlaying(boolean playing) {
        setPlaying(playing);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (windowVisibilityChangedListener != null) {
            windowVisibilityChangedListener.onWindowVisibilityChanged(visibility == VISIBLE);
        }
    }
}
