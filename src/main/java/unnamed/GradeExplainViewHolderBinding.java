/*
 * Connects five text and image views of the holder to their layout ids at construction and
 * releases them in unbind, which is allowed once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.GradeExplainViewHolder;

/**
 * Binds the views of GradeExplainViewHolder by id and clears them on unbind.
 */
public class GradeExplainViewHolderBinding<T extends GradeExplainViewHolder> implements Unbinder {
  public T target;

  public GradeExplainViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each call casts the found view to the given class and throws with this field's name if the
    // id is absent or the class differs, for example if the layout turns a TextView into an
    // ImageView.
    target.tv_level = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_upgrade_experience = finder.findRequiredViewAsType(source, R.id.tv_upgrade_experience, "field 'tv_upgrade_experience'", TextView.class);
    target.tv_privilege = finder.findRequiredViewAsType(source, R.id.tv_privilege, "field 'tv_privilege'", TextView.class);
    target.iv_grade_logo = finder.findRequiredViewAsType(source, R.id.iv_grade_logo, "field 'iv_grade_logo'", ImageView.class);
    target.tv_level_p = finder.findRequiredViewAsType(source, R.id.tv_level_p, "field 'tv_level_p'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind reaches here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_level = null;
    target.tv_upgrade_experience = null;
    target.tv_privilege = null;
    target.iv_grade_logo = null;
    target.tv_level_p = null;

    this.target = null;
  }
}
