/*
 * Sets six view fields of the recommend anchor screen and wires three views, the attention button,
 * the close icon and the user info button, to the screen's onViewClicked, passing the clicked
 * view. Only rb_attention is both a field and a click target; the other two are reached only
 * through this binder's own fields. Unbind nulls the six fields, clears the three listeners and
 * then drops the screen.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.ui.RecommendAnchorActivity;

/**
 * Binds the views of RecommendAnchorActivity by id and routes clicks to onViewClicked; the clicked
 * views are kept so unbind can detach the listeners.
 */
public class RecommendAnchorActivityUnbinder<T extends RecommendAnchorActivity> implements Unbinder {
  public T target;

  /**
   * Kept because unbind needs the view to remove its listener; the two fields below serve the same
   * purpose.
   */
  private View viewRbAttention;

  private View viewIvClose;

  private View viewRbUserInfo;

  /**
   * target is final because the click listeners capture it.
   */
  public RecommendAnchorActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivHeadbg = finder.findRequiredViewAsType(source, R.id.iv_headbg, "field 'ivHeadbg'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtWatchNum = finder.findRequiredViewAsType(source, R.id.txt_watch_num, "field 'txtWatchNum'", TextView.class);
    // Found once as a plain View and then cast for the field, so the same view serves both the
    // field and the listener.
    view = finder.findRequiredView(source, R.id.rb_attention, "field 'rb_attention' and method 'onViewClicked'");
    target.rb_attention = finder.castView(view, R.id.rb_attention, "field 'rb_attention'", RoundButton.class);
    viewRbAttention = view;
    // Butterknife's debouncing listener filters quick repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    // iv_close has no field on the screen; only its click is bound.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_user_info, "method 'onViewClicked'");
    viewRbUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadbg = null;
    target.rivHeadpho = null;
    target.txtNickname = null;
    target.txtWatchNum = null;
    target.rb_attention = null;
    target.recyclerView = null;

    // Listeners are removed so these views no longer reach the screen through them.
    viewRbAttention.setOnClickListener(null);
    viewRbAttention = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewRbUserInfo.setOnClickListener(null);
    viewRbUserInfo = null;

    this.target = null;
  }
}
