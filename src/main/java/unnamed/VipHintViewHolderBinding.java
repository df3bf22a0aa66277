/*
 * Fills the two round buttons of a VipHintViewHolder from the ids rb_bai and rb_hui when
 * constructed, and nulls them on unbind.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipChooseTimeActivity;

/**
 * Binds the views of VipChooseTimeActivity.VipHintViewHolder by id and clears them on unbind.
 */
public class VipHintViewHolderBinding<T extends VipChooseTimeActivity.VipHintViewHolder> implements Unbinder {
  public T target;

  public VipHintViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a RoundButton.
    target.rbBai = finder.findRequiredViewAsType(source, R.id.rb_bai, "field 'rbBai'", RoundButton.class);
    target.rbHui = finder.findRequiredViewAsType(source, R.id.rb_hui, "field 'rbHui'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbBai = null;
    target.rbHui = null;

    this.target = null;
  }
}
