/*
 * Fills the activity's view fields by resource id when constructed, and sends the record layout's
 * clicks to the activity's onViewClicked. The Finder fails the construction if a required view is
 * absent. The constructor and unbind work as a pair: unbind nulls the same fields, removes the one
 * listener the constructor installed and clears the target, so a second unbind throws.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.CircularCoverView;
import com.mm.michat.personal.ui.activity.AnchorVideoAuthActivity;

/**
 * Binds the views of AnchorVideoAuthActivity by id and routes clicks to onViewClicked; the clicked
 * views are kept so unbind can detach the listeners.
 */
public class AnchorVideoAuthActivity_ViewBinding<T extends AnchorVideoAuthActivity> implements Unbinder {
  public T target;

  /**
   * Kept only so unbind can remove the listener set on this view; the activity's own layout_record
   * field is nulled separately.
   */
  private View viewLayoutRecord;

  public AnchorVideoAuthActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.record_code = finder.findRequiredViewAsType(source, R.id.record_code, "field 'record_code'", TextView.class);
    target.video_coverview = finder.findRequiredViewAsType(source, R.id.video_coverview, "field 'video_coverview'", CircularCoverView.class);
    target.fu_base_gl_surface = finder.findRequiredViewAsType(source, R.id.fu_base_gl_surface, "field 'fu_base_gl_surface'", GLSurfaceView.class);
    target.layout_video_perview = finder.findRequiredViewAsType(source, R.id.layout_video_perview, "field 'layout_video_perview'", RelativeLayout.class);
    // Found once as a plain View so that the same reference serves both the typed field and the
    // click listener; the description names both uses for the Finder's error message.
    view = finder.findRequiredView(source, R.id.layout_record, "field 'layout_record' and method 'onViewClicked'");
    target.layout_record = finder.castView(view, R.id.layout_record, "field 'layout_record'", LinearLayout.class);
    viewLayoutRecord = view;
    // The debouncing listener keeps a burst of quick taps from all reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_record = finder.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run; throwing here stops a second unbind from
    // touching listeners and fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.record_code = null;
    target.video_coverview = null;
    target.fu_base_gl_surface = null;
    target.layout_video_perview = null;
    target.layout_record = null;
    target.tv_record = null;

    viewLayoutRecord.setOnClickListener(null);
    viewLayoutRecord = null;

    this.target = null;
  }
}
