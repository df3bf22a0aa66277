/*
 * Binds imgLiveExit and txtLiveId and puts the click handler on imgLiveExit. Unbind nulls both
 * fields, detaches the handler, then drops the fragment, and it may run only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveSimpleFragment;

/**
 * Binds the views of LiveSimpleFragment by id and routes clicks to onViewClicked; the clicked
 * views are kept so unbind can detach the listeners.
 */
public class LiveSimpleFragmentUnbinder<T extends LiveSimpleFragment> implements Unbinder {
  public T target;

  private View viewImgLiveExit;

  /**
   * target is final because the anonymous listener below captures it.
   */
  public LiveSimpleFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fetched untyped first, so the same View can both be cast into the field and be given the
    // listener.
    view = finder.findRequiredView(source, R.id.img_live_exit, "field 'imgLiveExit' and method 'onViewClicked'");
    target.imgLiveExit = finder.castView(view, R.id.img_live_exit, "field 'imgLiveExit'", ImageView.class);
    viewImgLiveExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txtLiveId = finder.findRequiredViewAsType(source, R.id.txt_live_id, "field 'txtLiveId'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgLiveExit = null;
    target.txtLiveId = null;

    // The listener holds the fragment passed to the constructor, not this.target. Without
    // detaching it, a later tap would still call onViewClicked after unbind.
    viewImgLiveExit.setOnClickListener(null);
    viewImgLiveExit = null;

    this.target = null;
  }
}
