/*
 * Finds the pager, back image and index text of a ShortVideoPlayerActivity by id and stores them
 * in its fields, then sends taps on the back image to the activity's onViewClicked. The back view
 * is also kept here, so unbind can remove its listener after the activity's fields are nulled.
 * unbind then clears the target, so it may run only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;

/**
 * Binds the views of ShortVideoPlayerActivity by id, with the back button's click, and clears them
 * on unbind.
 */
public class ShortVideoPlayerActivityViewBinding<T extends ShortVideoPlayerActivity> implements Unbinder {
  public T target;
  private View viewBack;

  public ShortVideoPlayerActivityViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.vpVideos = finder.findRequiredViewAsType(source, R.id.vp_videos, "field 'vpVideos'", ViewPager2.class);
    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'", ImageView.class);
    // Kept apart from target.ivBack, which unbind nulls first, so the listener can still be
    // detached.
    viewBack = target.ivBack;
    // A plain listener with no debouncing, so each quick tap reaches the activity.
    viewBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIndex = finder.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpVideos = null;
    target.ivBack = null;
    target.tvIndex = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
