/*
 * Looks up the setting row's five views by id at construction and stores them on the holder. On
 * unbind it nulls the same five fields before dropping the target, and unbinding twice throws
 * IllegalStateException.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;

/**
 * Binds the views of SystemSettingItemActivity.SettingButtonViewHolder by id and clears them on
 * unbind.
 */
public class ButtonViewHolderUnbinder<T extends SystemSettingItemActivity.SettingButtonViewHolder> implements Unbinder {
  public T target;

  public ButtonViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvButtoname = finder.findRequiredViewAsType(source, R.id.tv_buttoname, "field 'tvButtoname'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.iv_tip = finder.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
    // view_bottom is fetched as a plain View, so no type check is made on it, while the other four
    // views are checked against their classes.
    target.view_bottom = finder.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.sbSwitchbutton = finder.findRequiredViewAsType(source, R.id.sb_switchbutton, "field 'sbSwitchbutton'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings as already cleared, which is why unbind sets it to null only at
    // the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvButtoname = null;
    target.tvHint = null;
    target.iv_tip = null;
    target.view_bottom = null;
    target.sbSwitchbutton = null;

    this.target = null;
  }
}
