/*
 * Fills seven view fields of a VipProductsViewHolder when constructed (image, name, hint and
 * validity texts, two round buttons and a background layout) and nulls all seven on unbind so the
 * holder keeps no views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipActivity;

/**
 * Binds the views of VipActivity.VipProductsViewHolder by id and clears them on unbind.
 */
public class VipProductsViewHolderBinding<T extends VipActivity.VipProductsViewHolder> implements Unbinder {
  public T target;

  public VipProductsViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws at once if its id is missing or the view is not of the given class, and
    // the quoted field name goes into that error.
    target.ivVipimg = finder.findRequiredViewAsType(source, R.id.iv_vipimg, "field 'ivVipimg'", ImageView.class);
    target.tvVipname = finder.findRequiredViewAsType(source, R.id.tv_vipname, "field 'tvVipname'", TextView.class);
    target.tvViphint = finder.findRequiredViewAsType(source, R.id.tv_viphint, "field 'tvViphint'", TextView.class);
    target.tvValidity = finder.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.rbKaitong = finder.findRequiredViewAsType(source, R.id.rb_kaitong, "field 'rbKaitong'", RoundButton.class);
    target.rbXufei = finder.findRequiredViewAsType(source, R.id.rb_xufei, "field 'rbXufei'", RoundButton.class);
    target.layoutVipback = finder.findRequiredViewAsType(source, R.id.layout_vipback, "field 'layoutVipback'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; after it target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivVipimg = null;
    target.tvVipname = null;
    target.tvViphint = null;
    target.tvValidity = null;
    target.rbKaitong = null;
    target.rbXufei = null;
    target.layoutVipback = null;

    this.target = null;
  }
}
