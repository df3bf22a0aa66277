/*
 * Puts the WebView found under R.id.webView into PartyFragment's webView field; unbind nulls it
 * and the target.
 */
package unnamed;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PartyFragment;

/**
 * Binds the views of PartyFragment by id and clears them on unbind.
 */
public class PartyFragmentBinding<T extends PartyFragment> implements Unbinder {
  public T target;

  public PartyFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws, naming webView, if the layout lacks this id or the view is not a WebView.
    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
