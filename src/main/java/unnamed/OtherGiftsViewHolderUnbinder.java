/*
 * Binds one of two unrelated holder classes, and which one is fixed at compile time by the
 * constructor called: the exclusive-gift holder gets eight views and the platform-gift holder
 * four. T is unbounded, so each constructor stores its argument into target with an unchecked cast
 * and fills the fields through its typed parameter instead. Unbind finds out at run time which
 * holder it has and clears that holder's fields, and a second unbind throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.ExclusiveGiftFragment;
import com.mm.michat.home.ui.fragment.PlatformGiftFragment;

/**
 * One binder shared by ExclusiveGiftFragment.OtherGiftsViewHolder and
 * PlatformGiftFragment.OtherGiftsViewHolder: each constructor binds its own target's views, and
 * unbind clears the fields of whichever target it bound.
 */
public class OtherGiftsViewHolderUnbinder<T> implements Unbinder {
  /**
   * Holds one of the two holder classes whatever T is, since the unchecked cast is erased and
   * checks nothing.
   */
  public T target;

  /** Binds ExclusiveGiftFragment.OtherGiftsViewHolder. */
  @SuppressWarnings("unchecked")
  public OtherGiftsViewHolderUnbinder(ExclusiveGiftFragment.OtherGiftsViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    // Fields are set through the parameter, not through target, because T has no bound and exposes
    // no fields.
    target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.rbGiftnum = finder.findRequiredViewAsType(source, R.id.rb_giftnum, "field 'rbGiftnum'", TextView.class);
    target.imgHead1 = finder.findRequiredViewAsType(source, R.id.img_head1, "field 'imgHead1'", CircleImageView.class);
    target.imgHead2 = finder.findRequiredViewAsType(source, R.id.img_head2, "field 'imgHead2'", CircleImageView.class);
    target.layout1 = finder.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    target.txt1 = finder.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
  }

  /** Binds PlatformGiftFragment.OtherGiftsViewHolder. */
  @SuppressWarnings("unchecked")
  public OtherGiftsViewHolderUnbinder(PlatformGiftFragment.OtherGiftsViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    // Three of the four ids here are shared with the other holder; this holder's image comes from
    // roundimageview instead of iv_gift.
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.rbGiftnum = finder.findRequiredViewAsType(source, R.id.rb_giftnum, "field 'rbGiftnum'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // instanceof picks the branch; a target of neither class skips both branches, clears no fields
    // and still ends the binding.
    if (this.target instanceof ExclusiveGiftFragment.OtherGiftsViewHolder) {
      // The local shadows the field with a narrower type, so the holder's fields can be assigned
      // directly.
      ExclusiveGiftFragment.OtherGiftsViewHolder target = (ExclusiveGiftFragment.OtherGiftsViewHolder) this.target;
      target.ivGift = null;
      target.ivNewgift = null;
      target.tvGiftname = null;
      target.rbGiftnum = null;
      target.imgHead1 = null;
      target.imgHead2 = null;
      target.layout1 = null;
      target.txt1 = null;
    } else if (this.target instanceof PlatformGiftFragment.OtherGiftsViewHolder) {
      PlatformGiftFragment.OtherGiftsViewHolder target = (PlatformGiftFragment.OtherGiftsViewHolder) this.target;
      target.roundimageview = null;
      target.ivNewgift = null;
      target.tvGiftname = null;
      target.rbGiftnum = null;
    }

    this.target = null;
  }
}
