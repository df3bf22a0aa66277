/*
 * Finds seven views of a SplashPermissionDialog2 by id and stores them in its fields: the confirm
 * and cancel buttons, the close layout, the title, the content and two text rows. No clicks are
 * wired here. unbind nulls every field and then the target, so the dialog must not touch those
 * views afterwards, and unbind may run only once.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.home.ui.fragment.SplashPermissionDialog2;

/**
 * Binds the views of SplashPermissionDialog2 by id and clears them on unbind.
 */
public class SplashPermissionDialog2Unbinder<T extends SplashPermissionDialog2> implements Unbinder {
  public T target;

  public SplashPermissionDialog2Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed. A source without the id, or with a view of another class,
    // fails here rather than later when the field is used.
    target.confirmbutton = finder.findRequiredViewAsType(source, R.id.confirmbutton, "field 'confirmbutton'", AlxUrlRoundButton.class);
    target.cancelbutton = finder.findRequiredViewAsType(source, R.id.cancelbutton, "field 'cancelbutton'", AlxUrlRoundButton.class);
    target.layoutClose = finder.findRequiredViewAsType(source, R.id.layout_close, "field 'layoutClose'", LinearLayout.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    target.rvReadphone = finder.findRequiredViewAsType(source, R.id.rv_readphone, "field 'rvReadphone'", SuperTextView.class);
    target.tvWriteex = finder.findRequiredViewAsType(source, R.id.tv_writeex, "field 'tvWriteex'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.confirmbutton = null;
    target.cancelbutton = null;
    target.layoutClose = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.rvReadphone = null;
    target.tvWriteex = null;

    this.target = null;
  }
}
