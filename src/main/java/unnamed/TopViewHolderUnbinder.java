/*
 * Binds a settings top view holder in the Butter Knife manner. The constructor looks up tv_topname
 * and iv_tip through the Finder and writes them into the target. unbind nulls those fields and
 * drops the target, so a second unbind throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;

/**
 * Binds the views of SystemSettingItemActivity.SettingTopViewHolder by id and clears them on
 * unbind.
 */
public class TopViewHolderUnbinder<T extends SystemSettingItemActivity.SettingTopViewHolder> implements Unbinder {
  public T target;

  public TopViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_topname = finder.findRequiredViewAsType(source, R.id.tv_topname, "field 'tv_topname'", TextView.class);
    target.iv_tip = finder.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_topname = null;
    target.iv_tip = null;

    this.target = null;
  }
}
