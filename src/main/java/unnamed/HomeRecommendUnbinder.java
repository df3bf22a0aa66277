/*
 * Binds eight views of the adapter, from a card and two layouts down to image and text views, by
 * layout id at construction, and nulls each of them in unbind. Fields must not be used before
 * construction ends or after unbind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.adapter.HomeRecommendAdapter;

/**
 * Binds the views of HomeRecommendAdapter by id and clears them on unbind.
 */
public class HomeRecommendUnbinder<T extends HomeRecommendAdapter> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the binding as cleared.
   */
  public T target;

  public HomeRecommendUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Any lookup throws, naming its field, if the id is missing or the view is not the stated
    // class; fields above it stay set when that happens.
    target.cv_item = finder.findRequiredViewAsType(source, R.id.cv_item, "field 'cv_item'", CardView.class);
    target.ll_recommend_base = finder.findRequiredViewAsType(source, R.id.ll_recommend_base, "field 'll_recommend_base'", LinearLayout.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_head_pic = finder.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'iv_head_pic'", ImageView.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_remark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cv_item = null;
    target.ll_recommend_base = null;
    target.ll_age = null;
    target.iv_head_pic = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.tv_name = null;
    target.tv_remark = null;

    this.target = null;
  }
}
