/*
 * Hands the host profile fragment fifteen views found in source: seven row layouts, three photo
 * images and five text views. The constructor sets them in one pass, and unbind clears the same
 * fields in the same order and then forgets the fragment. Binding one fragment takes one
 * constructor call, followed by at most one unbind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.quasalio.aiye.fragment.PlpInfoHostFragment;

/**
 * Binds the views of PlpInfoHostFragment by id and clears them on unbind.
 */
public class PlpInfoHostFragmentUnbinder<T extends PlpInfoHostFragment> implements Unbinder {
  /**
   * Fragment whose fields are set here; null after unbind.
   */
  public T target;

  public PlpInfoHostFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in this order, and each needs its id present in source with a matching view
    // class; if one throws, the fields set before it stay set and the rest keep their old values.
    target.ll_lock = finder.findRequiredViewAsType(source, R.id.ll_lock, "field 'll_lock'", LinearLayout.class);
    target.ll_birthday = finder.findRequiredViewAsType(source, R.id.ll_birthday, "field 'll_birthday'", LinearLayout.class);
    target.ll_work = finder.findRequiredViewAsType(source, R.id.ll_work, "field 'll_work'", LinearLayout.class);
    target.ll_want = finder.findRequiredViewAsType(source, R.id.ll_want, "field 'll_want'", LinearLayout.class);
    target.ll_sign = finder.findRequiredViewAsType(source, R.id.ll_sign, "field 'll_sign'", LinearLayout.class);
    target.ll_phone = finder.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.ll_pic_more = finder.findRequiredViewAsType(source, R.id.ll_pic_more, "field 'll_pic_more'", LinearLayout.class);
    // The three photo slots iv_p1 to iv_p3 are plain ImageViews; no image is loaded here, only the
    // views are handed over.
    target.iv_p1 = finder.findRequiredViewAsType(source, R.id.iv_p1, "field 'iv_p1'", ImageView.class);
    target.iv_p2 = finder.findRequiredViewAsType(source, R.id.iv_p2, "field 'iv_p2'", ImageView.class);
    target.iv_p3 = finder.findRequiredViewAsType(source, R.id.iv_p3, "field 'iv_p3'", ImageView.class);
    target.tv_lock = finder.findRequiredViewAsType(source, R.id.tv_lock, "field 'tv_lock'", TextView.class);
    target.tv_birthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_work = finder.findRequiredViewAsType(source, R.id.tv_work, "field 'tv_work'", TextView.class);
    target.tv_want = finder.findRequiredViewAsType(source, R.id.tv_want, "field 'tv_want'", TextView.class);
    target.tv_sign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so adding a binding above needs a
    // matching line here too.
    target.ll_lock = null;
    target.ll_birthday = null;
    target.ll_work = null;
    target.ll_want = null;
    target.ll_sign = null;
    target.ll_phone = null;
    target.ll_pic_more = null;
    target.iv_p1 = null;
    target.iv_p2 = null;
    target.iv_p3 = null;
    target.tv_lock = null;
    target.tv_birthday = null;
    target.tv_work = null;
    target.tv_want = null;
    target.tv_sign = null;

    this.target = null;
  }
}
