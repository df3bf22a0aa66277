/*
 * Which holder type gets bound is chosen only by the constructor called, so T is just a label for
 * the stored target. unbind tells the two apart with instanceof and nulls exactly the fields that
 * constructor filled: six for the follow holder and eight for the devote holder.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mitera.lvzhou.fragment.LvzhouFollowFragment;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.dialog.DevoteTopDialog;

/**
 * One binder shared by LvzhouFollowFragment.FriendInfoViewHolder and
 * DevoteTopDialog.LiveDevpteInfoViewHolder: each constructor binds its own target's views, and
 * unbind clears the fields of whichever target it bound.
 */
public class ViewHolderUnbinder<T> implements Unbinder {
  /**
   * Declared as T but holding either holder type; null once unbind has run.
   */
  public T target;

  /** Binds LvzhouFollowFragment.FriendInfoViewHolder. */
  @SuppressWarnings("unchecked")
  public ViewHolderUnbinder(LvzhouFollowFragment.FriendInfoViewHolder target, Finder finder, Object source) {
    // The cast to T is unchecked and does nothing at run time, so nothing here checks the holder
    // against T.
    this.target = (T) target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted name
    // appears in that error.
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.layoutHeadpho = finder.findRequiredViewAsType(source, R.id.layout_headpho, "field 'layoutHeadpho'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.layoutItme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItme'", RelativeLayout.class);
  }

  /** Binds DevoteTopDialog.LiveDevpteInfoViewHolder. */
  @SuppressWarnings("unchecked")
  public ViewHolderUnbinder(DevoteTopDialog.LiveDevpteInfoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    // Both holders bind the riv_headpho, nickname, tv_lady and tv_man ids; only this one also
    // binds the top icon, number, icon frame and devote value.
    target.imgTopIcon = finder.findRequiredViewAsType(source, R.id.img_top_icon, "field 'imgTopIcon'", ImageView.class);
    target.txtTopNumber = finder.findRequiredViewAsType(source, R.id.txt_top_number, "field 'txtTopNumber'", TextView.class);
    target.layoutTopIcon = finder.findRequiredViewAsType(source, R.id.layout_top_icon, "field 'layoutTopIcon'", FrameLayout.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.txtDevoteValue = finder.findRequiredViewAsType(source, R.id.txt_devote_value, "field 'txtDevoteValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // Checked before the type test, so a second unbind throws for either holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    if (this.target instanceof LvzhouFollowFragment.FriendInfoViewHolder) {
      // Inside each branch the local named target shadows the field, so the nulling below works on
      // the cast holder.
      LvzhouFollowFragment.FriendInfoViewHolder target = (LvzhouFollowFragment.FriendInfoViewHolder) this.target;
      target.rivHeadpho = null;
      target.layoutHeadpho = null;
      target.nickname = null;
      target.tvLady = null;
      target.tvMan = null;
      target.layoutItme = null;
    } else if (this.target instanceof DevoteTopDialog.LiveDevpteInfoViewHolder) {
      DevoteTopDialog.LiveDevpteInfoViewHolder target = (DevoteTopDialog.LiveDevpteInfoViewHolder) this.target;
      target.imgTopIcon = null;
      target.txtTopNumber = null;
      target.layoutTopIcon = null;
      target.rivHeadpho = null;
      target.nickname = null;
      target.tvLady = null;
      target.tvMan = null;
      target.txtDevoteValue = null;
    }

    // Cleared last, after the holder's fields, so the null check above catches any later call.
    this.target = null;
  }
}
