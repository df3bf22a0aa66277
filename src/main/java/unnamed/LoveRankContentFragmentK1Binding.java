/*
 * Fills LoveRankContentFragmentK1's tab layout and pager fields from the layout in the
 * constructor, and clears them in unbind so the views can be released.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.LoveRankContentFragmentK1;

/**
 * Binds the views of LoveRankContentFragmentK1 by id and clears them on unbind.
 */
public class LoveRankContentFragmentK1Binding<T extends LoveRankContentFragmentK1> implements Unbinder {
  public T target;

  public LoveRankContentFragmentK1Binding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, and the error names the field through
    // the quoted text.
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
