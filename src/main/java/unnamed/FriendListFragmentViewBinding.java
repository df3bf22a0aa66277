/*
 * Stores a FriendListFragment's tab layout, pager and web view, each found by id in the source,
 * and nulls all three on unbind so the fragment releases them. Unbind runs once after
 * construction; the field is null afterwards, so a second call throws IllegalStateException.
 */
package unnamed;

import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.FriendListFragment;

/**
 * Binds the views of FriendListFragment by id and clears them on unbind.
 */
public class FriendListFragmentViewBinding<T extends FriendListFragment> implements Unbinder {
  public T target;

  public FriendListFragmentViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, during construction.
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;
    target.webview = null;

    this.target = null;
  }
}
