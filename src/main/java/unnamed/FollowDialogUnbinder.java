/*
 * Looks up the dialog's views and stores them on the dialog; the close image and the RoundButton
 * both call onViewClicked with the tapped view. Those two views are also kept here so unbind can
 * remove their listeners after nulling the dialog's seven fields. A second unbind throws.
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

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.FollowDialog;

/**
 * Binds the views of FollowDialog by id and routes clicks to onViewClicked; the clicked views are
 * kept so unbind can detach the listeners.
 */
public class FollowDialogUnbinder<T extends FollowDialog> implements Unbinder {
  public T target;

  /**
   * Only the two clickable views are held here; the other five need no cleanup beyond nulling the
   * dialog's fields.
   */
  private View viewIvClose;

  private View viewRbFollow;

  public FollowDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The error text names both the field and the method, so a missing iv_close reports what
    // needed it.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.civFriendhead = finder.findRequiredViewAsType(source, R.id.civ_friendhead, "field 'civFriendhead'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_follow, "field 'rbFollow' and method 'onViewClicked'");
    target.rbFollow = finder.castView(view, R.id.rb_follow, "field 'rbFollow'", RoundButton.class);
    viewRbFollow = view;
    // Both listeners call the same method, so onViewClicked must tell iv_close and rb_follow apart
    // by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlHeadpho = finder.findRequiredViewAsType(source, R.id.rl_headpho, "field 'rlHeadpho'", RelativeLayout.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llGuard = finder.findRequiredViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.civFriendhead = null;
    target.tvNickname = null;
    target.rbFollow = null;
    target.rlHeadpho = null;
    target.tvContent = null;
    target.llGuard = null;

    // Removing the listeners ends the views' hold on the dialog, which each listener captured at
    // construction.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewRbFollow.setOnClickListener(null);
    viewRbFollow = null;

    this.target = null;
  }
}
