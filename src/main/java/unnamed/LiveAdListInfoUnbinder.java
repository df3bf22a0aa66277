/*
 * Looks up the banner of a LiveAdListInfoViewHolder when constructed and nulls it on unbind, so
 * the holder stops holding the view.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.adapter.LiveAdListInfoViewHolder;

/**
 * Binds the views of LiveAdListInfoViewHolder by id and clears them on unbind.
 */
public class LiveAdListInfoUnbinder<T extends LiveAdListInfoViewHolder> implements Unbinder {
  public T target;

  public LiveAdListInfoUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no MZBannerView with this id.
    target.adBanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adBanner'", MZBannerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adBanner = null;

    this.target = null;
  }
}
