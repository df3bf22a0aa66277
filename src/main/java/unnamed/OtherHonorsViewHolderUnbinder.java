/*
 * Binds a medal row holder's icon and four text views from source and clears the same five fields
 * on unbind. The holder is a class nested in MyMedalListActivity. The binder keeps it in target
 * until unbind and rejects a second unbind by finding target null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.MyMedalListActivity;

/**
 * Binds the views of MyMedalListActivity.OtherHonorsViewHolder by id and clears them on unbind.
 */
public class OtherHonorsViewHolderUnbinder<T extends MyMedalListActivity.OtherHonorsViewHolder> implements Unbinder {
  public T target;

  public OtherHonorsViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ic_gift = finder.findRequiredViewAsType(source, R.id.ic_gift, "field 'ic_gift'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // tv_expirytime_left and tv_expirytime are separate ids and fields, and each must exist in the
    // row layout or construction fails.
    target.tv_expirytime_left = finder.findRequiredViewAsType(source, R.id.tv_expirytime_left, "field 'tv_expirytime_left'", TextView.class);
    target.tv_expirytime = finder.findRequiredViewAsType(source, R.id.tv_expirytime, "field 'tv_expirytime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ic_gift = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_expirytime_left = null;
    target.tv_expirytime = null;

    this.target = null;
  }
}
