/*
 * Looks up the views of either of two row holders and nulls them on unbind. The constructor that
 * runs decides which set of views is bound. The target is stored as the raw T, and unbind recovers
 * its class with instanceof checks so that it clears the same set. Both sets hold the pk,
 * envelope, name, sex, living, live-type and cover views. Only the list-fragment holder has root
 * and iv_hour, and only the recommend holder has rl_status, tv_title, img_head and ll_age.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveListFragment;
import com.mm.michat.liveroom.ui.RecommendAnchorActivity;

/**
 * One binder shared by LiveListFragment.LiveFollowListViewHolder and
 * RecommendAnchorActivity.LiveFollowListViewHolder: each constructor binds its own target's views,
 * and unbind clears the fields of whichever target it bound.
 */
public class LiveFollowListViewHolderUnbinder<T> implements Unbinder {
  /**
   * Null after unbind; unbind uses that to reject a second call.
   */
  public T target;

  /** Binds LiveListFragment.LiveFollowListViewHolder. */
  @SuppressWarnings("unchecked")
  public LiveFollowListViewHolderUnbinder(LiveListFragment.LiveFollowListViewHolder target, Finder finder, Object source) {
    // The unchecked cast lets this constructor store the holder whatever T the caller names;
    // unbind relies on the object's real class, not on T.
    this.target = (T) target;

    // Each lookup throws if the row layout lacks the id, so this holder's layout needs all nine
    // views.
    target.tv_pk = finder.findRequiredViewAsType(source, R.id.tv_pk, "field 'tv_pk'", TextView.class);
    target.iv_rob_envelopes = finder.findRequiredViewAsType(source, R.id.iv_rob_envelopes, "field 'iv_rob_envelopes'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_living = finder.findRequiredViewAsType(source, R.id.tv_living, "field 'tv_living'", TextView.class);
    target.tv_live_type = finder.findRequiredViewAsType(source, R.id.tv_live_type, "field 'tv_live_type'", TextView.class);
    target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.img_cover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.iv_hour = finder.findRequiredViewAsType(source, R.id.iv_hour, "field 'iv_hour'", ImageView.class);
  }

  /** Binds RecommendAnchorActivity.LiveFollowListViewHolder. */
  @SuppressWarnings("unchecked")
  public LiveFollowListViewHolderUnbinder(RecommendAnchorActivity.LiveFollowListViewHolder target, Finder finder, Object source) {
    // Same cast as the other constructor; this set adds the status, title, head and age views and
    // has no root or hour view.
    this.target = (T) target;

    target.rl_status = finder.findRequiredViewAsType(source, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
    target.tv_pk = finder.findRequiredViewAsType(source, R.id.tv_pk, "field 'tv_pk'", TextView.class);
    target.iv_rob_envelopes = finder.findRequiredViewAsType(source, R.id.iv_rob_envelopes, "field 'iv_rob_envelopes'", ImageView.class);
    target.img_cover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_head = finder.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", CircleImageView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_living = finder.findRequiredViewAsType(source, R.id.tv_living, "field 'tv_living'", TextView.class);
    target.tv_live_type = finder.findRequiredViewAsType(source, R.id.tv_live_type, "field 'tv_live_type'", TextView.class);
  }

  @Override
  public void unbind() {
    // Checks the field itself; after the first unbind it is null, and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each branch nulls exactly the fields that its matching constructor set.
    if (this.target instanceof LiveListFragment.LiveFollowListViewHolder) {
      LiveListFragment.LiveFollowListViewHolder target = (LiveListFragment.LiveFollowListViewHolder) this.target;
      target.tv_pk = null;
      target.iv_rob_envelopes = null;
      target.tv_name = null;
      target.iv_sex = null;
      target.tv_living = null;
      target.tv_live_type = null;
      target.root = null;
      target.img_cover = null;
      target.iv_hour = null;
    } else if (this.target instanceof RecommendAnchorActivity.LiveFollowListViewHolder) {
      RecommendAnchorActivity.LiveFollowListViewHolder target = (RecommendAnchorActivity.LiveFollowListViewHolder) this.target;
      target.rl_status = null;
      target.tv_pk = null;
      target.iv_rob_envelopes = null;
      target.img_cover = null;
      target.tv_title = null;
      target.tv_name = null;
      target.img_head = null;
      target.ll_age = null;
      target.iv_sex = null;
      target.tv_living = null;
      target.tv_live_type = null;
    }

    // Clearing the reference last marks the bindings as released.
    this.target = null;
  }
}
