/*
 * Fills the fourteen view fields of either live list row holder from its row layout, and later
 * nulls them. Which constructor runs depends on the compile-time type of the holder passed in.
 * Both constructors store the holder as the unchecked T, and unbind gets the real type back with
 * instanceof, testing the follow list holder first. Binding happens once, in the constructor;
 * unbind may run once, and a second call throws.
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
import com.mm.michat.liveroom.fragment.LiveFollowListFragment;
import com.mm.michat.liveroom.fragment.LiveListFragment;

/**
 * One binder shared by LiveFollowListFragment.LiveListInfoViewHolder and
 * LiveListFragment.LiveListInfoViewHolder: each constructor binds its own target's views, and
 * unbind clears the fields of whichever target it bound.
 */
public class LiveListInfoViewHolderUnbinder<T> implements Unbinder {
  /**
   * T has no bound, so this field carries no holder type. It holds the bound holder until unbind
   * sets it to null, and that null is how a repeated unbind is detected.
   */
  public T target;

  /** Binds LiveFollowListFragment.LiveListInfoViewHolder. */
  @SuppressWarnings("unchecked")
  public LiveListInfoViewHolderUnbinder(LiveFollowListFragment.LiveListInfoViewHolder target, Finder finder, Object source) {
    // Stored before any lookup. If a lookup below throws for a missing id or a view of the wrong
    // class, the fields set before it keep their views, and no binder is returned that could
    // unbind them.
    this.target = (T) target;

    // The description string goes into the exception message when the id is missing or the view is
    // not of the given class. Each lookup is independent of the others, so their order has no
    // effect.
    target.iv_pk = finder.findRequiredViewAsType(source, R.id.iv_pk, "field 'iv_pk'", ImageView.class);
    target.iv_rob_envelopes = finder.findRequiredViewAsType(source, R.id.iv_rob_envelopes, "field 'iv_rob_envelopes'", ImageView.class);
    target.imgCover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.txtAgeSexWomen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_women, "field 'txtAgeSexWomen'", RoundButton.class);
    target.txtAgeSexMen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_men, "field 'txtAgeSexMen'", RoundButton.class);
    target.txtLiveNumber = finder.findRequiredViewAsType(source, R.id.txt_live_number, "field 'txtLiveNumber'", TextView.class);
    target.txtLocationCity = finder.findRequiredViewAsType(source, R.id.txt_location_city, "field 'txtLocationCity'", TextView.class);
    target.layoutLocation = finder.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
    target.txtLiveTitle = finder.findRequiredViewAsType(source, R.id.txt_live_title, "field 'txtLiveTitle'", TextView.class);
    target.txtLiveType = finder.findRequiredViewAsType(source, R.id.txt_live_type, "field 'txtLiveType'", TextView.class);
    target.layoutTop = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    target.txtLiving = finder.findRequiredViewAsType(source, R.id.txt_living, "field 'txtLiving'", TextView.class);
  }

  /** Binds LiveListFragment.LiveListInfoViewHolder. */
  @SuppressWarnings("unchecked")
  public LiveListInfoViewHolderUnbinder(LiveListFragment.LiveListInfoViewHolder target, Finder finder, Object source) {
    // Same unchecked cast as the other constructor. Passing a null literal as target would not
    // compile, because both overloads would match it.
    this.target = (T) target;

    // Binds the same fourteen ids and view classes as the other constructor. Only the lookup order
    // differs, and that changes nothing.
    target.iv_pk = finder.findRequiredViewAsType(source, R.id.iv_pk, "field 'iv_pk'", ImageView.class);
    target.iv_rob_envelopes = finder.findRequiredViewAsType(source, R.id.iv_rob_envelopes, "field 'iv_rob_envelopes'", ImageView.class);
    target.imgCover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.txtAgeSexWomen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_women, "field 'txtAgeSexWomen'", RoundButton.class);
    target.txtAgeSexMen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_men, "field 'txtAgeSexMen'", RoundButton.class);
    target.layoutTop = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    target.txtLiveNumber = finder.findRequiredViewAsType(source, R.id.txt_live_number, "field 'txtLiveNumber'", TextView.class);
    target.txtLiving = finder.findRequiredViewAsType(source, R.id.txt_living, "field 'txtLiving'", TextView.class);
    target.txtLocationCity = finder.findRequiredViewAsType(source, R.id.txt_location_city, "field 'txtLocationCity'", TextView.class);
    target.layoutLocation = finder.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
    target.txtLiveTitle = finder.findRequiredViewAsType(source, R.id.txt_live_title, "field 'txtLiveTitle'", TextView.class);
    target.txtLiveType = finder.findRequiredViewAsType(source, R.id.txt_live_type, "field 'txtLiveType'", TextView.class);
  }

  @Override
  public void unbind() {
    // Checks the field itself, because the typed local copies are declared only inside the
    // branches below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The branch is chosen by runtime class, since T gives no type through which the fields could
    // be cleared.
    if (this.target instanceof LiveFollowListFragment.LiveListInfoViewHolder) {
      LiveFollowListFragment.LiveListInfoViewHolder target = (LiveFollowListFragment.LiveListInfoViewHolder) this.target;
      // Clears all fourteen fields that the first constructor set, so the holder keeps none of the
      // row's views after unbind.
      target.iv_pk = null;
      target.iv_rob_envelopes = null;
      target.imgCover = null;
      target.txtNickname = null;
      target.imgHead = null;
      target.txtAgeSexWomen = null;
      target.txtAgeSexMen = null;
      target.txtLiveNumber = null;
      target.txtLocationCity = null;
      target.layoutLocation = null;
      target.txtLiveTitle = null;
      target.txtLiveType = null;
      target.layoutTop = null;
      target.txtLiving = null;
    } else if (this.target instanceof LiveListFragment.LiveListInfoViewHolder) {
      LiveListFragment.LiveListInfoViewHolder target = (LiveListFragment.LiveListInfoViewHolder) this.target;
      // Clears the same fourteen fields for the other holder type, in the order its constructor
      // set them.
      target.iv_pk = null;
      target.iv_rob_envelopes = null;
      target.imgCover = null;
      target.txtNickname = null;
      target.imgHead = null;
      target.txtAgeSexWomen = null;
      target.txtAgeSexMen = null;
      target.layoutTop = null;
      target.txtLiveNumber = null;
      target.txtLiving = null;
      target.txtLocationCity = null;
      target.layoutLocation = null;
      target.txtLiveTitle = null;
      target.txtLiveType = null;
    }

    // Runs after the fields are cleared, and also when target matched neither branch; either way
    // it marks the binder as used.
    this.target = null;
  }
}
