/*
 * Fills the four view fields of a shop row holder when constructed and empties them in unbind, so
 * one binder serves one bind-unbind cycle. The holder stays in target between the two calls, and
 * unbind nulls target, which is how a second unbind is detected and rejected.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.MountsShopViewHolder;

/**
 * Binds the views of MountsShopViewHolder by id and clears them on unbind.
 */
public class MountsShopViewHolderBinder<T extends MountsShopViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  public T target;

  public MountsShopViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_buy = finder.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_img = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_buy = null;

    this.target = null;
  }
}
