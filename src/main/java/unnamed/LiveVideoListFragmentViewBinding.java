/*
 * Fills nine view fields of a LiveVideoListFragment from its layout, among them the ViewPager,
 * MagicIndicator, NewAdLayout and AppBarLayout. Unbind nulls each of them, after which the
 * fragment holds none of these views. The constructor does all lookups at once, and unbind can run
 * once; a second call throws IllegalStateException because target is already null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.material.appbar.AppBarLayout;
import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;

/**
 * Binds the views of LiveVideoListFragment by id and clears them on unbind.
 */
public class LiveVideoListFragmentViewBinding<T extends LiveVideoListFragment> implements Unbinder {
  public T target;

  public LiveVideoListFragmentViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every id here is required. If one is missing from the layout, or its view is of another
    // class, this throws with the field name in the message, and the lookups after it do not run.
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.newAdLayout = finder.findRequiredViewAsType(source, R.id.newAdLayout, "field 'newAdLayout'", NewAdLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.ll_live = finder.findRequiredViewAsType(source, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    target.img_start_live = finder.findRequiredViewAsType(source, R.id.img_start_live, "field 'img_start_live'", ImageView.class);
    target.ad_abl = finder.findRequiredViewAsType(source, R.id.ad_abl, "field 'ad_abl'", AppBarLayout.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rl_back = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same nine fields the constructor set; any field added there must also be nulled
    // here.
    target.magic_indicator = null;
    target.newAdLayout = null;
    target.viewPager = null;
    target.ivStatusbg = null;
    target.ll_live = null;
    target.img_start_live = null;
    target.ad_abl = null;
    target.rlTitle = null;
    target.rl_back = null;

    this.target = null;
  }
}
