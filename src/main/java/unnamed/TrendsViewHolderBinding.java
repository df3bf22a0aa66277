/*
 * The constructor fills the view holder's roundimageview field from the source view tree. Unbind
 * nulls it along with the stored target, and a second unbind throws.
 */
package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.OtherUserInfoTrendFormiliao;

/**
 * Binds the views of OtherUserInfoTrendFormiliao.TrendsViewHolder by id and clears them on unbind.
 */
public class TrendsViewHolderBinding<T extends OtherUserInfoTrendFormiliao.TrendsViewHolder> implements Unbinder {
  public T target;

  public TrendsViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout lacks roundimageview or if that view is not an ImageView; the quoted
    // text names the field in that error.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;

    this.target = null;
  }
}
