/*
 * Fills and later clears six view fields on either of two removal list row holders; the
 * constructor is picked by the compile-time type of the holder. Both constructors store the holder
 * as the unchecked T. Unbind finds the real type again with instanceof, nulls that type's six
 * fields and then the stored holder. Binding happens once, at construction, and unbind works once;
 * the second call throws IllegalStateException.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveManagerNoSpeakListFragment;
import com.mm.michat.liveroom.fragment.LiveManagerRemoveListFragment;

/**
 * One binder shared by LiveManagerNoSpeakListFragment.LiveRemoveInfoViewHolder and
 * LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder: each constructor binds its own target's
 * views, and unbind clears the fields of whichever target it bound.
 */
public class LiveRemoveInfoViewHolderUnbinder<T> implements Unbinder {
  /**
   * Null only after unbind, which is how unbind recognises a repeated call.
   */
  public T target;

  /** Binds LiveManagerNoSpeakListFragment.LiveRemoveInfoViewHolder. */
  @SuppressWarnings("unchecked")
  public LiveRemoveInfoViewHolderUnbinder(LiveManagerNoSpeakListFragment.LiveRemoveInfoViewHolder target, Finder finder, Object source) {
    // Assigned before the lookups, so a lookup that throws leaves the earlier fields of the holder
    // set.
    this.target = (T) target;

    // Both constructors use the same six ids and classes. Both row layouts must therefore contain
    // img_head, txt_nickname, txt_age_sex_women, txt_age_sex_men, txt_end_time and layout_revoke.
    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtAgeSexWomen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_women, "field 'txtAgeSexWomen'", RoundButton.class);
    target.txtAgeSexMen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_men, "field 'txtAgeSexMen'", RoundButton.class);
    target.txtEndTime = finder.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txtEndTime'", TextView.class);
    target.layoutRevoke = finder.findRequiredViewAsType(source, R.id.layout_revoke, "field 'layoutRevoke'", RelativeLayout.class);
  }

  /** Binds LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder. */
  @SuppressWarnings("unchecked")
  public LiveRemoveInfoViewHolderUnbinder(LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtAgeSexWomen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_women, "field 'txtAgeSexWomen'", RoundButton.class);
    target.txtAgeSexMen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_men, "field 'txtAgeSexMen'", RoundButton.class);
    target.txtEndTime = finder.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txtEndTime'", TextView.class);
    target.layoutRevoke = finder.findRequiredViewAsType(source, R.id.layout_revoke, "field 'layoutRevoke'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the field directly, because the typed locals exist only inside the branches.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This runtime check restores the type information that was lost when the holder was stored as
    // T.
    if (this.target instanceof LiveManagerNoSpeakListFragment.LiveRemoveInfoViewHolder) {
      LiveManagerNoSpeakListFragment.LiveRemoveInfoViewHolder target = (LiveManagerNoSpeakListFragment.LiveRemoveInfoViewHolder) this.target;
      target.imgHead = null;
      target.txtNickname = null;
      target.txtAgeSexWomen = null;
      target.txtAgeSexMen = null;
      target.txtEndTime = null;
      target.layoutRevoke = null;
    } else if (this.target instanceof LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder) {
      LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder target = (LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder) this.target;
      // Clears the same six fields as the first branch, on the other holder type.
      target.imgHead = null;
      target.txtNickname = null;
      target.txtAgeSexWomen = null;
      target.txtAgeSexMen = null;
      target.txtEndTime = null;
      target.layoutRevoke = null;
    }

    // Cleared after the fields, even when neither branch matched.
    this.target = null;
  }
}
