/*
 * Binds rivHeadpho, nickname, tvLady and tvMan of one online member row holder from its item view.
 * Unbind nulls the same four fields before dropping the holder, and calling unbind again throws
 * IllegalStateException.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.dialog.OnlineMemberListDialog;

/**
 * Binds the views of OnlineMemberListDialog.LiveOnlineMemberViewHolder by id and clears them on
 * unbind.
 */
public class LiveOnlineMemberViewHolder_ViewBinding<T extends OnlineMemberListDialog.LiveOnlineMemberViewHolder> implements Unbinder {
  public T target;

  public LiveOnlineMemberViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view found is not of the stated
    // class. A row layout that lacks any of the four ids therefore fails here, not later when the
    // field is used.
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rivHeadpho = null;
    target.nickname = null;
    target.tvLady = null;
    target.tvMan = null;

    this.target = null;
  }
}
