/*
 * One listener instance forwards clicks from both the video view and the play text to the
 * fragment's onViewClicked, passing the clicked view. Both click sources are kept in private
 * fields as well as on the fragment, because unbind nulls the fragment fields before it detaches
 * the listeners.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.shortvideo.ui.fragment.VerticalFragment;

/**
 * Binds the views of VerticalFragment by id, with the play button's and the video's clicks, and
 * clears them on unbind.
 */
public class VerticalFragmentBinding<T extends VerticalFragment> implements Unbinder {
  public T target;
  private View viewVideo;
  private View viewPlay;

  public VerticalFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A plain OnClickListener, not a debouncing one, so repeated taps on the video or the play
    // text each reach onViewClicked.
    View.OnClickListener click = new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView' and method 'onViewClicked'", VideoView.class);
    // Copied before anything can null target.videoView, giving unbind its own handle for removing
    // the listener.
    viewVideo = target.videoView;
    viewVideo.setOnClickListener(click);
    target.ivCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvPlay = finder.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay' and method 'onViewClicked'", TextView.class);
    viewPlay = target.tvPlay;
    viewPlay.setOnClickListener(click);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;
    target.ivCover = null;
    target.tvPlay = null;
    target.tvTitle = null;
    target.tvCount = null;
    // Runs after the fragment fields are nulled, which is why the private copies are used here.
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;

    this.target = null;
  }
}
