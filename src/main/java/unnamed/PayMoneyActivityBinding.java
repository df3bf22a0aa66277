/*
 * Binds a PayMoneyActivity's WebView and EasyRecyclerView fields to views found by resource id,
 * and clears them on unbind. Construction assigns both fields; unbind nulls them and the target,
 * and throws if it is called a second time.
 */
package unnamed;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;

public class PayMoneyActivityBinding<T extends PayMoneyActivity> implements Unbinder {
  public T target;

  public PayMoneyActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mainadurl = finder.findRequiredViewAsType(source, R.id.mainadurl, "field 'mainadurl'", WebView.class);
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainadurl = null;
    target.easyrectclerview = null;

    this.target = null;
  }
}
