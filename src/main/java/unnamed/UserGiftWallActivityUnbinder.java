/*
 * The constructor fills five view fields of the activity from the source tree and wires the back
 * button. Unbind nulls those fields, detaches the back button's listener and drops the target,
 * after which any further unbind throws. The activity has no field for the back button, so this
 * class keeps the only reference used to detach it.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.UserGiftWallActivity;

/**
 * Binds the views of UserGiftWallActivity by id and routes clicks to onViewClicked; the clicked
 * views are kept so unbind can detach the listeners.
 */
public class UserGiftWallActivityUnbinder<T extends UserGiftWallActivity> implements Unbinder {
  public T target;

  /**
   * Sole reference to the back button view, because the activity has no field for it.
   */
  private View viewIvTitleGoback;

  public UserGiftWallActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.conver_magic_indicator = finder.findRequiredViewAsType(source, R.id.conver_magic_indicator, "field 'conver_magic_indicator'", MagicIndicator.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_moneyinfo = finder.findRequiredViewAsType(source, R.id.ll_moneyinfo, "field 'll_moneyinfo'", LinearLayout.class);
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Only a click target: it is looked up but never stored on the activity, hence the plain
    // findRequiredView.
    view = finder.findRequiredView(source, R.id.iv_title_goback, "method 'onViewClicked'");
    viewIvTitleGoback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is handed on, so onViewClicked receives the view that fired.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.conver_magic_indicator = null;
    target.tv_title = null;
    target.ll_moneyinfo = null;
    target.tvMoney = null;

    // Detached before the reference is dropped; otherwise the view would keep the listener, and
    // through it the activity.
    viewIvTitleGoback.setOnClickListener(null);
    viewIvTitleGoback = null;

    this.target = null;
  }
}
