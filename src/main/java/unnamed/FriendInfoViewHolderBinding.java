/*
 * Looks up the fourteen views of one friend list row and stores each on the row's view holder,
 * then nulls them all on unbind. No listeners are set, so unbind only clears fields and the
 * target; it works once and throws on a repeat.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.TalkFriendFragment;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binds the views of TalkFriendFragment.FriendInfoViewHolder by id and clears them on unbind.
 */
public class FriendInfoViewHolderBinding<T extends TalkFriendFragment.FriendInfoViewHolder> implements Unbinder {
  public T target;

  public FriendInfoViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run top to bottom and stop at the first missing or mistyped view, leaving the
    // holder's later fields unset.
    target.imgTopIcon = finder.findRequiredViewAsType(source, R.id.img_top_icon, "field 'imgTopIcon'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.cir_headmask = finder.findRequiredViewAsType(source, R.id.cir_headmask, "field 'cir_headmask'", SVGAImageView.class);
    target.layoutHeadpho = finder.findRequiredViewAsType(source, R.id.layout_headpho, "field 'layoutHeadpho'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    // These three views are RoundButton, not TextView; the layout must use that class for these
    // ids, or the cast in the lookup throws.
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.tvFaceAuth = finder.findRequiredViewAsType(source, R.id.tv_face_auth, "field 'tvFaceAuth'", RoundButton.class);
    target.txtIntimacy = finder.findRequiredViewAsType(source, R.id.txt_intimacy, "field 'txtIntimacy'", TextView.class);
    // btnFollow is only stored; nothing here attaches a click listener to it, so any tap handling
    // must be set by the holder itself.
    target.btnFollow = finder.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", RoundButton.class);
    target.txtTopNumber = finder.findRequiredViewAsType(source, R.id.txt_top_number, "field 'txtTopNumber'", TextView.class);
    target.txtIntimacyStatus1 = finder.findRequiredViewAsType(source, R.id.txt_intimacy_status1, "field 'txtIntimacyStatus1'", RoundButton.class);
    target.txtIntimacyStatus2 = finder.findRequiredViewAsType(source, R.id.txt_intimacy_status2, "field 'txtIntimacyStatus2'", RoundButton.class);
    target.layoutItme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItme'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, one for one; a field added above needs a
    // matching line here.
    target.imgTopIcon = null;
    target.rivHeadpho = null;
    target.cir_headmask = null;
    target.layoutHeadpho = null;
    target.nickname = null;
    target.tvLady = null;
    target.tvMan = null;
    target.tvFaceAuth = null;
    target.txtIntimacy = null;
    target.btnFollow = null;
    target.txtTopNumber = null;
    target.txtIntimacyStatus1 = null;
    target.txtIntimacyStatus2 = null;
    target.layoutItme = null;

    // Clearing the target last is what makes the null check above refuse a second unbind.
    this.target = null;
  }
}
