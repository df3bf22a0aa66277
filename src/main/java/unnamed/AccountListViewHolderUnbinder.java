/*
 * Fills five view fields of an AccountListActivity row holder from the row's views when
 * constructed, and unbind nulls them. unbind also drops its target reference, so unbinding twice
 * throws instead of clearing again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.AccountListActivity;

/**
 * Binds the views of AccountListActivity.AccountListViewHolder by id and clears them on unbind.
 */
public class AccountListViewHolderUnbinder<T extends AccountListActivity.AccountListViewHolder> implements Unbinder {
  /**
   * Null after unbind, which the guard in unbind relies on.
   */
  public T target;

  public AccountListViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: the row must contain every id with the matching view type, or
    // binding fails, and the error names the field.
    target.imgHeadpho = finder.findRequiredViewAsType(source, R.id.img_headpho, "field 'imgHeadpho'", CircleImageView.class);
    target.imgSelect = finder.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtUserId = finder.findRequiredViewAsType(source, R.id.txt_userId, "field 'txtUserId'", TextView.class);
    target.tvDeleteaccount = finder.findRequiredViewAsType(source, R.id.tv_deleteaccount, "field 'tvDeleteaccount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached with null only when unbind already ran for this holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeadpho = null;
    target.imgSelect = null;
    target.txtNickname = null;
    target.txtUserId = null;
    // Must mirror the constructor's fields so no row view stays referenced after unbind.
    target.tvDeleteaccount = null;

    this.target = null;
  }
}
