/*
 * Wires an activity screen's status-bar image, back layout, tab indicator and ViewPager from
 * source into the activity's fields when constructed, and unbind clears all four fields and the
 * binder's target. The fields hold views only between these two calls, and a second unbind throws
 * instead of clearing again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.MyGuardListActivity;

/**
 * Binds the views of MyGuardListActivity by id and clears them on unbind.
 */
public class MyGuardListActivityUnbinder<T extends MyGuardListActivity> implements Unbinder {
  public T target;

  public MyGuardListActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The id iv_statusbg maps to the field ivStatusbg; the quoted description names the field, not
    // the id, and is what a failed lookup reports.
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.layout_back = finder.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", RelativeLayout.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.layout_back = null;
    target.magic_indicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
