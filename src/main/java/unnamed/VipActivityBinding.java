/*
 * Fills five view fields of a VipActivity in the constructor (the ad web view, the list, the user
 * info scroll view and layout, and the status text) and nulls the same five on unbind.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipActivity;

/**
 * Binds the views of VipActivity by id and clears them on unbind.
 */
public class VipActivityBinding<T extends VipActivity> implements Unbinder {
  public T target;

  public VipActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The field wvAd comes from the id mainadurl, not from a wv_ad id; each lookup throws if its
    // id is missing or the view is of another type.
    target.wvAd = finder.findRequiredViewAsType(source, R.id.mainadurl, "field 'wvAd'", WebView.class);
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.svUserinfo = finder.findRequiredViewAsType(source, R.id.sv_userinfo, "field 'svUserinfo'", ScrollView.class);
    target.layoutUserinfo = finder.findRequiredViewAsType(source, R.id.layout_userinfo, "field 'layoutUserinfo'", RelativeLayout.class);
    target.tvStatutext = finder.findRequiredViewAsType(source, R.id.tv_statutext, "field 'tvStatutext'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind ran already, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wvAd = null;
    target.easyrectclerview = null;
    target.svUserinfo = null;
    target.layoutUserinfo = null;
    target.tvStatutext = null;

    this.target = null;
  }
}
