/*
 * Fills eleven view fields of a ranking row holder with the views found by id in source, each cast
 * to its field's type, and sets all eleven back to null on unbind. The constructor does every
 * lookup, so unbind has only fields to clear. After unbind the target is dropped, so the holder's
 * fields stay null until a new binder is made, and a second unbind throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.HorizontalRecyclerView;
import com.mm.michat.liveroom.adapters.RoomAverageRankViewHolder;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binds the views of RoomAverageRankViewHolder by id and clears them on unbind.
 */
public class RoomAverageRankViewHolderBinder<T extends RoomAverageRankViewHolder> implements Unbinder {
  /**
   * Kept so unbind can reach the fields; it is null once unbound, which is how a repeated unbind
   * is detected.
   */
  public T target;

  public RoomAverageRankViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from source, so a layout without one of these
    // views breaks when the holder is bound rather than later when the field is used. The quoted
    // text names the field in that error.
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.cir_headpho_mask = finder.findRequiredViewAsType(source, R.id.cir_headpho_mask, "field 'cir_headpho_mask'", SVGAImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.ivRankupdown = finder.findRequiredViewAsType(source, R.id.iv_rankupdown, "field 'ivRankupdown'", ImageView.class);
    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.horizontal_list = finder.findRequiredViewAsType(source, R.id.horizontal_list, "field 'horizontal_list'", HorizontalRecyclerView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cirheadpho = null;
    target.cir_headpho_mask = null;
    target.nickname = null;
    target.ivRankupdown = null;
    target.iv_ranking = null;
    target.tv_ranking = null;
    target.horizontal_list = null;
    target.ll_age = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.tv_value = null;

    this.target = null;
  }
}
