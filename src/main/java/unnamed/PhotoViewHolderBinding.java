/*
 * Stores the RoundImageView found under R.id.roundimageview in the photo holder passed in, and
 * keeps that holder as an untyped T. unbind finds the holder's class again with instanceof to null
 * the right field.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.adapter.UserinfoCardViewHolder;
import com.mm.michat.home.ui.fragment.OtherUserInfoPhofoFormiliao;
import com.mm.framework.widget.RoundImageView;

/**
 * One binder shared by UserinfoCardViewHolder.PhotoViewHolder and
 * OtherUserInfoPhofoFormiliao.PhotoViewHolder: each constructor binds its own target's views, and
 * unbind clears the fields of whichever target it bound.
 */
public class PhotoViewHolderBinding<T> implements Unbinder {
  public T target;

  /** Binds UserinfoCardViewHolder.PhotoViewHolder. */
  @SuppressWarnings("unchecked")
  public PhotoViewHolderBinding(UserinfoCardViewHolder.PhotoViewHolder target, Finder finder, Object source) {
    // The unchecked cast only stores the holder; T is never checked against its class, so the
    // instanceof tests in unbind are what recover the type.
    this.target = (T) target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", RoundImageView.class);
  }

  /** Binds OtherUserInfoPhofoFormiliao.PhotoViewHolder. */
  @SuppressWarnings("unchecked")
  public PhotoViewHolderBinding(OtherUserInfoPhofoFormiliao.PhotoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    // Same lookup and id as the other constructor; only the field's owning class differs.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    // Checked before the instanceof tests, so a second unbind throws instead of falling through
    // both branches.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The two fields share a name but belong to different classes, so each branch casts to its own
    // holder type before nulling.
    if (this.target instanceof UserinfoCardViewHolder.PhotoViewHolder) {
      UserinfoCardViewHolder.PhotoViewHolder target = (UserinfoCardViewHolder.PhotoViewHolder) this.target;
      target.roundimageview = null;
    } else if (this.target instanceof OtherUserInfoPhofoFormiliao.PhotoViewHolder) {
      OtherUserInfoPhofoFormiliao.PhotoViewHolder target = (OtherUserInfoPhofoFormiliao.PhotoViewHolder) this.target;
      target.roundimageview = null;
    }

    // Cleared after whichever branch ran, which marks the binding spent.
    this.target = null;
  }
}
