/*
 * Wires three views of a CountryCodeActivity into its fields when constructed, and nulls them
 * again on unbind. The constructor looks up each view by resource id through the Finder, passing
 * the field name so a missing required view can be reported by name. Unbind may run only once,
 * because a second call throws.
 */
package unnamed;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;
import com.mm.michat.personal.ui.widget.MyLetterListView;

public class CountryCodeActivityBinding<T extends CountryCodeActivity> implements Unbinder {
  public T target;

  public CountryCodeActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCityLit = finder.findRequiredViewAsType(source, R.id.city_list, "field 'mCityLit'", ListView.class);
    target.letterListView = finder.findRequiredViewAsType(source, R.id.cityLetterListView, "field 'letterListView'", MyLetterListView.class);
    target.cityLayout = finder.findRequiredViewAsType(source, R.id.city_layout, "field 'cityLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target doubles as the bound flag: null here means unbind already ran, so a repeat call
    // fails loudly instead of passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCityLit = null;
    target.letterListView = null;
    target.cityLayout = null;

    // Dropping the reference lets the activity be collected and arms the check above.
    this.target = null;
  }
}
