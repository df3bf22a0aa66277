/*
 * Sets a price row holder's price text, selected mark and time text from views in source, and
 * nulls all three on unbind; the holder is kept until that one unbind, after which another call
 * throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.SetUserPriceFragment;

/**
 * Binds the views of SetUserPriceFragment.PriceInfoViewHolder by id and clears them on unbind.
 */
public class PriceInfoViewHolderUnbinder<T extends SetUserPriceFragment.PriceInfoViewHolder> implements Unbinder {
  public T target;

  public PriceInfoViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // ivIsselected is an ImageView while the other two are TextViews; a view of another class
    // under that id fails the lookup.
    target.ivIsselected = finder.findRequiredViewAsType(source, R.id.iv_isselected, "field 'ivIsselected'", ImageView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrice = null;
    target.ivIsselected = null;
    target.tvTime = null;

    this.target = null;
  }
}
