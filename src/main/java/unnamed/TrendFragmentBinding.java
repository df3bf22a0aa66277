/*
 * Binds the views of OtherUserInfoTrendFormiliao. The constructor finds easyrectclerview_photo and
 * rlviewgroup through the Finder and stores them in the fragment's fields. unbind clears both
 * fields and then the target.
 */
package unnamed;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.OtherUserInfoTrendFormiliao;

/**
 * Binds the views of OtherUserInfoTrendFormiliao by id and clears them on unbind.
 */
public class TrendFragmentBinding<T extends OtherUserInfoTrendFormiliao> implements Unbinder {
  public T target;

  public TrendFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerviewPhoto = finder.findRequiredViewAsType(source, R.id.easyrectclerview_photo, "field 'easyrectclerviewPhoto'", EasyRecyclerView.class);
    target.viewgroup = finder.findRequiredViewAsType(source, R.id.rlviewgroup, "field 'viewgroup'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target has been cleared, a second unbind fails fast with an IllegalStateException
    // instead of silently nulling the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerviewPhoto = null;
    target.viewgroup = null;

    this.target = null;
  }
}
