/*
 * Connects three views of a ChooseMoneyViewHolder's item to the holder's fields, each looked up by
 * id through the Finder, and unbind sets them back to null so the holder keeps no view after
 * teardown.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.ChooseMoneyViewHolder;

/**
 * Binds the views of ChooseMoneyViewHolder by id and clears them on unbind.
 */
public class ChooseMoneyViewHolderBinding<T extends ChooseMoneyViewHolder> implements Unbinder {
  public T target;

  public ChooseMoneyViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_money = finder.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money_text = finder.findRequiredViewAsType(source, R.id.tv_money_text, "field 'tv_money_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_money = null;
    target.tv_money = null;
    target.tv_money_text = null;

    this.target = null;
  }
}
