/*
 * Looks up the holder's four views by layout id once, at construction, and clears them again in
 * unbind, after which the instance cannot be reused.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.OtherUserInfoFormiliao;

/**
 * Binds the views of OtherUserInfoFormiliao.GiftsViewHolder by id and clears them on unbind.
 */
public class GiftsViewHolderUnbinder<T extends OtherUserInfoFormiliao.GiftsViewHolder> implements Unbinder {
  public T target;

  public GiftsViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of the wrong type ends construction with an exception naming this
    // field, so a layout mismatch fails here instead of as a later null.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.rbGiftnum = finder.findRequiredViewAsType(source, R.id.rb_giftnum, "field 'rbGiftnum'", RoundButton.class);
  }

  @Override
  public void unbind() {
    // The null check makes unbind one-shot: the first call clears target at the end, so any later
    // call throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;
    target.ivNewgift = null;
    target.tvGiftname = null;
    target.rbGiftnum = null;

    this.target = null;
  }
}
