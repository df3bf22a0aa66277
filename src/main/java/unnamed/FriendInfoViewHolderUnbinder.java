/*
 * Fills the view fields of one of two row holders from a layout source, then nulls them so the
 * holder stops referencing those views. Which constructor runs, and so which ids are looked up, is
 * picked by the argument's static type; unbind recovers that choice at runtime with instanceof.
 * Construction comes first, and unbind works only once: a second call throws
 * IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.FollowActivity;
import com.quasalio.aiye.fragment.PlpFollowFragment;

/**
 * One binder shared by FollowActivity.FriendInfoViewHolder and
 * PlpFollowFragment.FriendInfoViewHolder: each constructor binds its own target's views, and
 * unbind clears the fields of whichever target it bound.
 */
public class FriendInfoViewHolderUnbinder<T> implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards, which is how unbind detects a
   * repeat call.
   */
  public T target;

  /** Binds FollowActivity.FriendInfoViewHolder. */
  @SuppressWarnings("unchecked")
  public FriendInfoViewHolderUnbinder(FollowActivity.FriendInfoViewHolder target, Finder finder, Object source) {
    // The cast to T is unchecked and does nothing at runtime under erasure; the object keeps its
    // own class, which is what unbind dispatches on.
    this.target = (T) target;

    // Each lookup is required: ButterKnife's finder throws IllegalStateException when the id is
    // missing or the view is of another class, and it names the quoted field in the message. A
    // layout lacking any of these ten ids therefore fails here, at bind time.
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.txtSignature = finder.findRequiredViewAsType(source, R.id.txt_signature, "field 'txtSignature'", TextView.class);
    target.layoutItme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItme'", RelativeLayout.class);
    target.ivIconFollow = finder.findRequiredViewAsType(source, R.id.iv_icon_follow, "field 'ivIconFollow'", ImageView.class);
    target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.llFollow = finder.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    target.iv_auth = finder.findRequiredViewAsType(source, R.id.iv_auth, "field 'iv_auth'", ImageView.class);
  }

  /** Binds PlpFollowFragment.FriendInfoViewHolder. */
  @SuppressWarnings("unchecked")
  public FriendInfoViewHolderUnbinder(PlpFollowFragment.FriendInfoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    // This holder gets six views against the other's ten: it has layoutHeadpho, which the other
    // lacks, and no signature, follow or auth views.
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.layoutHeadpho = finder.findRequiredViewAsType(source, R.id.layout_headpho, "field 'layoutHeadpho'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.layoutItme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItme'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The locals below shadow the field, hence this.target in both tests. Each branch clears
    // exactly the fields that its constructor set.
    if (this.target instanceof FollowActivity.FriendInfoViewHolder) {
      FollowActivity.FriendInfoViewHolder target = (FollowActivity.FriendInfoViewHolder) this.target;
      target.rivHeadpho = null;
      target.nickname = null;
      target.tvLady = null;
      target.tvMan = null;
      target.txtSignature = null;
      target.layoutItme = null;
      target.ivIconFollow = null;
      target.tvFollow = null;
      target.llFollow = null;
      target.iv_auth = null;
    } else if (this.target instanceof PlpFollowFragment.FriendInfoViewHolder) {
      PlpFollowFragment.FriendInfoViewHolder target = (PlpFollowFragment.FriendInfoViewHolder) this.target;
      target.rivHeadpho = null;
      target.layoutHeadpho = null;
      target.nickname = null;
      target.tvLady = null;
      target.tvMan = null;
      target.layoutItme = null;
    }

    // Cleared last, after the holder's fields, so the null check at the top trips only once a
    // whole unbind has run.
    this.target = null;
  }
}
