/*
 * Sets the ad web view and the list of an OnlineFragment from its layout, failing at once if
 * either id is missing or of another type, and nulls both on unbind.
 */
package unnamed;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.OnlineFragment;

/**
 * Binds the views of OnlineFragment by id and clears them on unbind.
 */
public class ViewBinderUnbinder<T extends OnlineFragment> implements Unbinder {
  public T target;

  public ViewBinderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after unbind has run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wvAd = null;
    target.recyclerView = null;

    this.target = null;
  }
}
