/*
 * The constructor finds three views of the row (cir_head, tv_name, tv_money) in source through the
 * Finder and stores them in the holder. unbind sets them to null and drops the holder.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.EnvelopesDetailViewHolder;

/**
 * Binds the views of EnvelopesDetailViewHolder by id and clears them on unbind.
 */
public class EnvelopesDetailViewHolderBinding<T extends EnvelopesDetailViewHolder> implements Unbinder {
  public T target;

  public EnvelopesDetailViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when unbind is called again, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cir_head = null;
    target.tv_name = null;
    target.tv_money = null;

    // Releasing the holder makes any later unbind call fail at the check above.
    this.target = null;
  }
}
