/*
 * Binds the views and click handlers of one of two activities, SystemSettingItemActivity or
 * AddShortVideoActivity, through butterknife's Finder, and later undoes that binding. The
 * constructor that runs decides the target, and each constructor fills only its own set of view
 * fields. unbind checks the runtime class of target to pick which activity fields and views to
 * clear, then drops the target. It must therefore follow a constructor and run only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;
import com.mm.michat.shortvideo.ui.activity.AddShortVideoActivity;

/**
 * One binder shared by SystemSettingItemActivity and AddShortVideoActivity: each constructor binds
 * its own target's views, and unbind clears the fields of whichever target it bound.
 */
public class ActivityUnbinder<T> implements Unbinder {
  /**
   * Its type is the caller's T, not set by the constructor. It is null after unbind, which is how
   * a second unbind is caught.
   */
  public T target;

  /**
   * These view fields are kept only so unbind can remove the click listener each one was given.
   * The fields that belong to the other target stay null.
   */
  private View viewIvback;

  private View viewIvExampleplay;

  private View viewIvExamplethumb;

  private View viewFacAddshortvideo;

  /** Binds SystemSettingItemActivity. */
  @SuppressWarnings("unchecked")
  public ActivityUnbinder(final SystemSettingItemActivity target, Finder finder, Object source) {
    // T is unbounded, so this cast is unchecked and the field holds the activity under whatever T
    // the caller names.
    this.target = (T) target;

    View view;
    // findRequiredView throws when the layout has no view of that id. The message string names the
    // field and method for that error.
    view = finder.findRequiredView(source, R.id.ivback, "field 'ivback' and method 'onViewClicked'");
    target.ivback = finder.castView(view, R.id.ivback, "field 'ivback'", ImageView.class);
    viewIvback = view;
    // The listener captures the activity, so the view keeps the activity reachable until unbind
    // sets its listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvtitle = finder.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.rltitle = finder.findRequiredViewAsType(source, R.id.rltitle, "field 'rltitle'", RelativeLayout.class);
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  /** Binds AddShortVideoActivity. */
  @SuppressWarnings("unchecked")
  public ActivityUnbinder(final AddShortVideoActivity target, Finder finder, Object source) {
    this.target = (T) target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_exampleplay, "field 'ivExampleplay' and method 'onViewClicked'");
    target.ivExampleplay = finder.castView(view, R.id.iv_exampleplay, "field 'ivExampleplay'", ImageView.class);
    viewIvExampleplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views of this activity call the same onViewClicked and pass in the
        // view that was clicked.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_examplethumb, "field 'ivExamplethumb' and method 'onViewClicked'");
    target.ivExamplethumb = finder.castView(view, R.id.iv_examplethumb, "field 'ivExamplethumb'", ImageView.class);
    viewIvExamplethumb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llExample = finder.findRequiredViewAsType(source, R.id.ll_example, "field 'llExample'", LinearLayout.class);
    target.tvHeat = finder.findRequiredViewAsType(source, R.id.tv_heat, "field 'tvHeat'", TextView.class);
    target.ivEmptyvideoorerror = finder.findRequiredViewAsType(source, R.id.iv_emptyvideoorerror, "field 'ivEmptyvideoorerror'", ImageView.class);
    target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rvShortvideo = finder.findRequiredViewAsType(source, R.id.rv_shortvideo, "field 'rvShortvideo'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.fac_addshortvideo, "field 'facAddshortvideo' and method 'onViewClicked'");
    target.facAddshortvideo = finder.castView(view, R.id.fac_addshortvideo, "field 'facAddshortvideo'", FloatingActionButton.class);
    viewFacAddshortvideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCoverrequire = finder.findRequiredViewAsType(source, R.id.tv_coverrequire, "field 'tvCoverrequire'", AlxUrlTextView.class);
    target.tvCovertitle = finder.findRequiredViewAsType(source, R.id.tv_covertitle, "field 'tvCovertitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The runtime class of target picks the branch. A target of neither class skips both branches,
    // and only target is cleared.
    if (this.target instanceof SystemSettingItemActivity) {
      SystemSettingItemActivity target = (SystemSettingItemActivity) this.target;
      target.ivback = null;
      target.tvtitle = null;
      target.rltitle = null;
      target.easyrectclerview = null;
      // This view is the only one that got a listener for this target. Removing the listener drops
      // its hold on the activity.
      viewIvback.setOnClickListener(null);
      viewIvback = null;
    } else if (this.target instanceof AddShortVideoActivity) {
      AddShortVideoActivity target = (AddShortVideoActivity) this.target;
      target.ivExampleplay = null;
      target.ivExamplethumb = null;
      target.llExample = null;
      target.tvHeat = null;
      target.ivEmptyvideoorerror = null;
      target.tvCount = null;
      target.rvShortvideo = null;
      target.facAddshortvideo = null;
      target.tvCoverrequire = null;
      target.tvCovertitle = null;
      viewIvExampleplay.setOnClickListener(null);
      viewIvExampleplay = null;
      viewIvExamplethumb.setOnClickListener(null);
      viewIvExamplethumb = null;
      viewFacAddshortvideo.setOnClickListener(null);
      viewFacAddshortvideo = null;
    }

    // Clearing target last marks the binding as undone for the check at the top.
    this.target = null;
  }
}
