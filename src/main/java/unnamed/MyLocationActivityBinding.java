/*
 * Connects a location-picking screen's map, list, title bar and progress views to the activity's
 * fields. It also sets a debouncing click listener on three of them, and each listener forwards
 * its click to target.onViewClicked. The three clickable views are kept in private fields because
 * unbind must detach their listeners as well as null the activity's fields. The lookups run in
 * order, so a missing id stops construction partway, and unbind works only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps2d.MapView;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MyLocationActivity;

/**
 * Binds the views of MyLocationActivity by id and routes clicks to onViewClicked; the clicked
 * views are kept so unbind can detach the listeners.
 */
public class MyLocationActivityBinding<T extends MyLocationActivity> implements Unbinder {
  public T target;

  /**
   * Raw view behind tvRight, held only so unbind can remove its click listener.
   */
  private View viewTvRight;

  private View viewIvTopback;

  private View viewIvOpenserach;

  /**
   * target is final so the anonymous click listeners can capture it; they call this object
   * directly rather than reading the binder's target field.
   */
  public MyLocationActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.llMap = finder.findRequiredViewAsType(source, R.id.ll_map, "field 'llMap'", LinearLayout.class);
    target.rlLocationdetaillist = finder.findRequiredViewAsType(source, R.id.rl_locationdetaillist, "field 'rlLocationdetaillist'", RelativeLayout.class);
    target.mRvPOI = finder.findRequiredViewAsType(source, R.id.rvPOI, "field 'mRvPOI'", EasyRecyclerView.class);
    // For a clickable view the raw View is found first and cast separately, so the same object
    // receives both the field and the listener; the description mentions both uses for the error
    // message.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", AppCompatTextView.class);
    viewTvRight = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs; the clicked view is
    // passed on unchanged because all three listeners share onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    viewIvTopback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_openserach, "field 'ivOpenserach' and method 'onViewClicked'");
    target.ivOpenserach = finder.castView(view, R.id.iv_openserach, "field 'ivOpenserach'", ImageView.class);
    viewIvOpenserach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPb = finder.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.rlNormaltitle = finder.findRequiredViewAsType(source, R.id.rl_normaltitle, "field 'rlNormaltitle'", RelativeLayout.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", AppCompatTextView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mRlMap = finder.findRequiredViewAsType(source, R.id.rlMap, "field 'mRlMap'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llMap = null;
    target.rlLocationdetaillist = null;
    target.mRvPOI = null;
    target.tvRight = null;
    target.ivTopback = null;
    target.ivOpenserach = null;
    target.mPb = null;
    target.rlNormaltitle = null;
    target.tvCentertitle = null;
    target.rlTitlebar = null;
    target.mMapView = null;
    target.mRlMap = null;

    // The listeners are removed after the fields are nulled; these views are non-null whenever
    // target was, because construction either set all three or threw.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;
    viewIvOpenserach.setOnClickListener(null);
    viewIvOpenserach = null;

    this.target = null;
  }
}
