/*
 * Fills the dialog's welcome, content and browse texts and its agree button with views from
 * source; unbind nulls them and the stored dialog, and throws if run a second time.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.ui.widget.PrivacyAlertDialog2;

/**
 * Binds the views of PrivacyAlertDialog2 by id and clears them on unbind.
 */
public class PrivacyAlertDialog2Unbinder<T extends PrivacyAlertDialog2> implements Unbinder {
  /**
   * Null after unbind.
   */
  public T target;

  public PrivacyAlertDialog2Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_welcome = finder.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tv_welcome'", TextView.class);
    target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_browse = finder.findRequiredViewAsType(source, R.id.tv_browse, "field 'tv_browse'", TextView.class);
    // rb_agree must be a RoundButton; only the view is bound here, and no click handler is
    // attached to it.
    target.rb_agree = finder.findRequiredViewAsType(source, R.id.rb_agree, "field 'rb_agree'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_welcome = null;
    target.tv_content = null;
    target.tv_browse = null;
    target.rb_agree = null;

    this.target = null;
  }
}
