/*
 * Binds WebDialog's views and clicks for ButterKnife. The constructor looks up each required view
 * from the source through the Finder, stores it in the dialog's public fields, and routes clicks
 * on three views to onViewClicked. unbind reverses this by nulling the fields and removing the
 * listeners, and it can run only once per binding.
 */
package com.mm.michat.zego.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class WebDialog_ViewBinding<T extends WebDialog> implements Unbinder {
  public T target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners.
   */
  private View view2131365363;

  private View view2131363142;

  private View view2131363143;

  /**
   * findRequiredView and findRequiredViewAsType fail when an id is missing, so the layout must
   * contain all seven ids. DebouncingOnClickListener ignores rapid repeat clicks before calling
   * onViewClicked.
   */
  public WebDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.progress_bar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.web_view = finder.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.rl_webview_title = finder.findRequiredViewAsType(source, R.id.rl_webview_title, "field 'rl_webview_title'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.tv_reghttitle, "field 'tvReghttitle' and method 'onViewClicked'");
    target.tvReghttitle = finder.castView(view, R.id.tv_reghttitle, "field 'tvReghttitle'", TextView.class);
    view2131365363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_title_close, "field 'ivTitleClose' and method 'onViewClicked'");
    target.ivTitleClose = finder.castView(view, R.id.iv_title_close, "field 'ivTitleClose'", ImageView.class);
    view2131363142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_goback, "field 'ivTitleGoback' and method 'onViewClicked'");
    target.ivTitleGoback = finder.castView(view, R.id.iv_title_goback, "field 'ivTitleGoback'", ImageView.class);
    view2131363143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is the guard: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progress_bar = null;
    target.web_view = null;
    target.rl_webview_title = null;
    target.tvReghttitle = null;
    target.tvTitle = null;
    target.ivTitleClose = null;
    target.ivTitleGoback = null;

    view2131365363.setOnClickListener(null);
    view2131365363 = null;
    view2131363142.setOnClickListener(null);
    view2131363142 = null;
    view2131363143.setOnClickListener(null);
    view2131363143 = null;

    this.target = null;
  }
}
