/*
 * Fills eleven view fields of an AboutActivity from source when constructed, and unbind nulls the
 * same eleven fields. unbind then drops its target reference, so a later unbind throws instead of
 * running again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.AboutActivity;

/**
 * Binds the views of AboutActivity by id and clears them on unbind.
 */
public class AboutActivityUnbinder<T extends AboutActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  public T target;

  public AboutActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails the binding, and the
    // string names the field in that error.
    target.appName = finder.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
    target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvVersionname = finder.findRequiredViewAsType(source, R.id.tv_versionname, "field 'tvVersionname'", TextView.class);
    target.stvCheckversion = finder.findRequiredViewAsType(source, R.id.stv_checkversion, "field 'stvCheckversion'", SuperTextView.class);
    target.stvLvzhouPrivacypolicy = finder.findRequiredViewAsType(source, R.id.stv_lvzhou_privacypolicy, "field 'stvLvzhouPrivacypolicy'", SuperTextView.class);
    target.stvLvzhouServer = finder.findRequiredViewAsType(source, R.id.stv_lvzhou_server, "field 'stvLvzhouServer'", SuperTextView.class);
    target.stvUseragreement = finder.findRequiredViewAsType(source, R.id.stv_useragreement, "field 'stvUseragreement'", SuperTextView.class);
    target.stvPrivacypolicy = finder.findRequiredViewAsType(source, R.id.stv_privacypolicy, "field 'stvPrivacypolicy'", SuperTextView.class);
    target.rbLianxikefu = finder.findRequiredViewAsType(source, R.id.rb_lianxikefu, "field 'rbLianxikefu'", RoundButton.class);
    target.tvBianhao = finder.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tvBianhao'", TextView.class);
    target.tvCompanyname = finder.findRequiredViewAsType(source, R.id.tv_companyname, "field 'tvCompanyname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list must match the constructor's; a field bound there but not cleared here would keep
    // a view referenced after unbind.
    target.appName = null;
    target.ivLogo = null;
    target.tvVersionname = null;
    target.stvCheckversion = null;
    target.stvLvzhouPrivacypolicy = null;
    target.stvLvzhouServer = null;
    target.stvUseragreement = null;
    target.stvPrivacypolicy = null;
    target.rbLianxikefu = null;
    target.tvBianhao = null;
    target.tvCompanyname = null;

    // Cleared last, after the fields, so the guard above rejects any later unbind.
    this.target = null;
  }
}
