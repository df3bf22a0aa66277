/*
 * Assigns the image view, the name text and a RoundButton of a privilege row from source into the
 * holder, and unbind nulls the same three fields and then its own target. The binder can be
 * unbound at most once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.MyGradePrivilegeViewHolder;

/**
 * Binds the views of MyGradePrivilegeViewHolder by id and clears them on unbind.
 */
public class MyGradePrivilegeViewHolderBinder<T extends MyGradePrivilegeViewHolder> implements Unbinder {
  public T target;

  public MyGradePrivilegeViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_privilege_name = finder.findRequiredViewAsType(source, R.id.tv_privilege_name, "field 'tv_privilege_name'", TextView.class);
    // rb_guard is looked up as a RoundButton, so a view of another type under this id makes the
    // lookup fail with this field description.
    target.rb_guard = finder.findRequiredViewAsType(source, R.id.rb_guard, "field 'rb_guard'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_img = null;
    target.tv_privilege_name = null;
    target.rb_guard = null;

    this.target = null;
  }
}
