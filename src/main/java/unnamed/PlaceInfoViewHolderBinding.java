/*
 * Fills a place row holder's name, address and select-mark fields with views found in source, then
 * on unbind sets them back to null so the holder stops pointing at them; one binder serves one
 * holder and can be unbound only once.
 */
package unnamed;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MyLocationActivity;

/**
 * Binds the views of MyLocationActivity.PlaceInfoViewHolder by id and clears them on unbind.
 */
public class PlaceInfoViewHolderBinding<T extends MyLocationActivity.PlaceInfoViewHolder> implements Unbinder {
  /**
   * Holder being filled; set to null once unbind has run, which is how a second unbind is caught.
   */
  public T target;

  public PlaceInfoViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.placeName = finder.findRequiredViewAsType(source, R.id.place_name, "field 'placeName'", AppCompatTextView.class);
    target.placeAdress = finder.findRequiredViewAsType(source, R.id.place_adress, "field 'placeAdress'", AppCompatTextView.class);
    target.placeSelect = finder.findRequiredViewAsType(source, R.id.place_select, "field 'placeSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.placeName = null;
    target.placeAdress = null;
    target.placeSelect = null;

    this.target = null;
  }
}
