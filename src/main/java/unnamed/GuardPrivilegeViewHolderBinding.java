/*
 * Binds two image views and two text views of the holder by layout id when constructed and clears
 * them in unbind; the binder is useless after that.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.GuardPrivilegeViewHolder;

/**
 * Binds the views of GuardPrivilegeViewHolder by id and clears them on unbind.
 */
public class GuardPrivilegeViewHolderBinding<T extends GuardPrivilegeViewHolder> implements Unbinder {
  public T target;

  public GuardPrivilegeViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws at once, with the field name, if the view is missing or of another class.
    target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_privilege_name = finder.findRequiredViewAsType(source, R.id.tv_privilege_name, "field 'tv_privilege_name'", TextView.class);
    target.tv_privilege_remark = finder.findRequiredViewAsType(source, R.id.tv_privilege_remark, "field 'tv_privilege_remark'", TextView.class);
    target.iv_detail = finder.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_img = null;
    target.tv_privilege_name = null;
    target.tv_privilege_remark = null;
    target.iv_detail = null;

    this.target = null;
  }
}
