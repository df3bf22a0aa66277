/*
 * Fills SettingPageViewHolder's stvPage with the stv_page SuperTextView found in source, and
 * unbind nulls it along with the target. The lookup throws if the id is missing or the view is of
 * another type.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;

/**
 * Binds the views of SystemSettingItemActivity.SettingPageViewHolder by id and clears them on
 * unbind.
 */
public class PageViewHolderUnbinder<T extends SystemSettingItemActivity.SettingPageViewHolder> implements Unbinder {
  public T target;

  public PageViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.stvPage = finder.findRequiredViewAsType(source, R.id.stv_page, "field 'stvPage'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target is cleared, any further unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stvPage = null;

    this.target = null;
  }
}
