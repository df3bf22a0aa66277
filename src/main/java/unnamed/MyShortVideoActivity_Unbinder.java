/*
 * Binds a short-video screen's tab layout, ViewPager, content layout, error layout and reload
 * button from source into the activity, and unbind nulls all five fields in the same order before
 * dropping target. All five lookups are required, so a layout lacking any of these ids fails in
 * the constructor. The binder supports one unbind, and a second throws.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.shortvideo.ui.activity.MyShortVideoActivity;

/**
 * Binds the views of MyShortVideoActivity by id and clears them on unbind.
 */
public class MyShortVideoActivity_Unbinder<T extends MyShortVideoActivity> implements Unbinder {
  public T target;

  public MyShortVideoActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // Ids with underscores map to camel-case fields here, for example rl_errorcontent to
    // rlErrorcontent; the description string names the field.
    target.rlErrorcontent = finder.findRequiredViewAsType(source, R.id.rl_errorcontent, "field 'rlErrorcontent'", RelativeLayout.class);
    target.rbReloading = finder.findRequiredViewAsType(source, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;
    target.llContent = null;
    target.rlErrorcontent = null;
    target.rbReloading = null;

    this.target = null;
  }
}
