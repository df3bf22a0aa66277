/*
 * Binds five views of the holder by layout id when constructed and nulls them on unbind, so the
 * holder no longer keeps those views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.GivingGifViewHolder;

/**
 * Binds the views of GivingGifViewHolder by id and clears them on unbind.
 */
public class GivingGifViewHolderBinding<T extends GivingGifViewHolder> implements Unbinder {
  public T target;

  public GivingGifViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The first lookup that fails throws, leaving the fields before it set and those after it
    // unset; the message names the field.
    target.item_layout = finder.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", RelativeLayout.class);
    target.tv_giftprice = finder.findRequiredViewAsType(source, R.id.tv_giftprice, "field 'tv_giftprice'", TextView.class);
    target.iv_gift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    target.iv_mark = finder.findRequiredViewAsType(source, R.id.iv_mark, "field 'iv_mark'", ImageView.class);
    target.tv_giftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tv_giftname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears in the same order as bound; the order itself carries no meaning, only that every
    // field set above is reset here.
    target.item_layout = null;
    target.tv_giftprice = null;
    target.iv_gift = null;
    target.iv_mark = null;
    target.tv_giftname = null;

    this.target = null;
  }
}
