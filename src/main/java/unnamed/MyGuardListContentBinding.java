/*
 * Binds a fragment's tab indicator, empty-state layout and ViewPager from source when constructed
 * and clears the same three fields on unbind. After unbind the fragment holds no references to
 * these views, and target going null is what makes a second unbind throw.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.MyGuardListContentFragment;

/**
 * Binds the views of MyGuardListContentFragment by id and clears them on unbind.
 */
public class MyGuardListContentBinding<T extends MyGuardListContentFragment> implements Unbinder {
  public T target;

  public MyGuardListContentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.conver_magic_indicator = finder.findRequiredViewAsType(source, R.id.conver_magic_indicator, "field 'conver_magic_indicator'", MagicIndicator.class);
    // view_empty_myguard is looked up as a LinearLayout, so a different view class under this id
    // fails the typed lookup.
    target.view_empty_myguard = finder.findRequiredViewAsType(source, R.id.view_empty_myguard, "field 'view_empty_myguard'", LinearLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.conver_magic_indicator = null;
    target.view_empty_myguard = null;
    target.viewPager = null;

    this.target = null;
  }
}
