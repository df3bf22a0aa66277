/*
 * Fills OtherUserInfoPhofoFormiliao's photo list and its surrounding RelativeLayout from source by
 * id; unbind nulls both and the target, and a second unbind throws.
 */
package unnamed;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.OtherUserInfoPhofoFormiliao;

/**
 * Binds the views of OtherUserInfoPhofoFormiliao by id and clears them on unbind.
 */
public class PhotoFragmentBinding<T extends OtherUserInfoPhofoFormiliao> implements Unbinder {
  public T target;

  public PhotoFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerviewPhoto = finder.findRequiredViewAsType(source, R.id.easyrectclerview_photo, "field 'easyrectclerviewPhoto'", EasyRecyclerView.class);
    // The field viewgroup is filled from the id rlviewgroup; the names differ, so search by the id
    // when changing the layout.
    target.viewgroup = finder.findRequiredViewAsType(source, R.id.rlviewgroup, "field 'viewgroup'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, after the first has set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerviewPhoto = null;
    target.viewgroup = null;

    this.target = null;
  }
}
