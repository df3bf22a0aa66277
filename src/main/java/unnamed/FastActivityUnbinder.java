/*
 * Looks up the activity's content frame at construction and clears it on unbind; the target is
 * dropped last, so the null check makes a repeated unbind throw instead of silently passing.
 */
package unnamed;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.FastActivity;

/**
 * Binds the page holder of FastActivity by id and clears it on unbind.
 */
public class FastActivityUnbinder<T extends FastActivity> implements Unbinder {
  public T target;

  public FastActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Fails with an exception if fl_content is missing or is not a FrameLayout.
    target.flContent = finder.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flContent = null;

    this.target = null;
  }
}
