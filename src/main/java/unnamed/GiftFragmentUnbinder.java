/*
 * Stores GiftFragment's three views, found by id in the source, and nulls them on unbind. A
 * missing id throws IllegalStateException during binding. Unbind works once: target is null
 * afterwards, so a repeat call throws.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.fragment.GiftFragment;
import com.mm.michat.chat.ui.widget.GiftMsgRecycleView;

/**
 * Binds the views of GiftFragment by id and clears them on unbind.
 */
public class GiftFragmentUnbinder<T extends GiftFragment> implements Unbinder {
  public T target;

  public GiftFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", GiftMsgRecycleView.class);
    target.rl_empty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.llDot = finder.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;
    target.rl_empty = null;
    target.llDot = null;

    this.target = null;
  }
}
