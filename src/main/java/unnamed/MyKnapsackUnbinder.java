/*
 * Binds a screen's back image, right title text, tab indicator and ViewPager from source into the
 * activity's fields and clears all four on unbind. Every lookup is required, so construction
 * throws if any of these ids is missing from the layout. Unbind comes after a successful
 * construction and runs only once, since it nulls target and rejects a repeat.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.MyKnapsack;

/**
 * Binds the views of MyKnapsack by id and clears them on unbind.
 */
public class MyKnapsackUnbinder<T extends MyKnapsack> implements Unbinder {
  public T target;

  public MyKnapsackUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_title_goback = finder.findRequiredViewAsType(source, R.id.iv_title_goback, "field 'iv_title_goback'", ImageView.class);
    target.tv_righttitle = finder.findRequiredViewAsType(source, R.id.tv_righttitle, "field 'tv_righttitle'", TextView.class);
    // conver_magic_indicator is a MagicIndicator from the framework package, not a platform view.
    target.conver_magic_indicator = finder.findRequiredViewAsType(source, R.id.conver_magic_indicator, "field 'conver_magic_indicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_title_goback = null;
    target.tv_righttitle = null;
    target.conver_magic_indicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
