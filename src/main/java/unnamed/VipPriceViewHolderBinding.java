/*
 * Fills five view fields of a VipPriceViewHolder (an image, two texts and two round buttons) when
 * constructed, and nulls them again on unbind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipChooseTimeActivity;

/**
 * Binds the views of VipChooseTimeActivity.VipPriceViewHolder by id and clears them on unbind.
 */
public class VipPriceViewHolderBinding<T extends VipChooseTimeActivity.VipPriceViewHolder> implements Unbinder {
  public T target;

  public VipPriceViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivPrice = finder.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field rbtiemKaitong is bound from rb_kaitong and rbtimeXufei from rb_xufei; each lookup
    // throws if the id is missing or of another type, naming the field.
    target.rbtiemKaitong = finder.findRequiredViewAsType(source, R.id.rb_kaitong, "field 'rbtiemKaitong'", RoundButton.class);
    target.rbtimeXufei = finder.findRequiredViewAsType(source, R.id.rb_xufei, "field 'rbtimeXufei'", RoundButton.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind ran already, so repeat calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPrice = null;
    target.tvTitle = null;
    target.rbtiemKaitong = null;
    target.rbtimeXufei = null;
    target.tvName = null;

    this.target = null;
  }
}
