/*
 * Gives the rank fragment its title bar, explain icon, single title text, tab indicator, pager and
 * status background image from source, and takes all six back on unbind; the fragment is held
 * until that single unbind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.RankFragmentForFengliao;

/**
 * Binds the views of RankFragmentForFengliao by id and clears them on unbind.
 */
public class RankFragmentForFengliaoBinding<T extends RankFragmentForFengliao> implements Unbinder {
  public T target;

  public RankFragmentForFengliaoBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rlRanktitle = finder.findRequiredViewAsType(source, R.id.rl_ranktitle, "field 'rlRanktitle'", RelativeLayout.class);
    target.ivRankexplain = finder.findRequiredViewAsType(source, R.id.iv_rankexplain, "field 'ivRankexplain'", ImageView.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    // Only views are looked up; this binder links neither the indicator to the pager nor sets any
    // listener.
    target.rankMagicIndicator = finder.findRequiredViewAsType(source, R.id.rank_magic_indicator, "field 'rankMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // ivStatusbg is looked up last, so if any earlier id is missing it is never set.
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRanktitle = null;
    target.ivRankexplain = null;
    target.singletitle = null;
    target.rankMagicIndicator = null;
    target.viewPager = null;
    target.ivStatusbg = null;

    this.target = null;
  }
}
