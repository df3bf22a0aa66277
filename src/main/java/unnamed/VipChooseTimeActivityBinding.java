/*
 * Fills the image, name and validity views and two recycler lists of a VipChooseTimeActivity in
 * the constructor, and nulls all five on unbind so the activity keeps no views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipChooseTimeActivity;

/**
 * Binds the views of VipChooseTimeActivity by id and clears them on unbind.
 */
public class VipChooseTimeActivityBinding<T extends VipChooseTimeActivity> implements Unbinder {
  public T target;

  public VipChooseTimeActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivVipimg = finder.findRequiredViewAsType(source, R.id.iv_vipimg, "field 'ivVipimg'", ImageView.class);
    target.tvVipname = finder.findRequiredViewAsType(source, R.id.tv_vipname, "field 'tvVipname'", TextView.class);
    target.tvValidity = finder.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    // Two lists are bound, one from easyrectclerview and one from easyrectclerview_viphint; each
    // lookup throws if its id is missing or is not an EasyRecyclerView.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.easyrectclerviewViphint = finder.findRequiredViewAsType(source, R.id.easyrectclerview_viphint, "field 'easyrectclerviewViphint'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivVipimg = null;
    target.tvVipname = null;
    target.tvValidity = null;
    target.easyrectclerview = null;
    target.easyrectclerviewViphint = null;

    this.target = null;
  }
}
