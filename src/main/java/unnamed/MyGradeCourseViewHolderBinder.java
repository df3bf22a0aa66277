/*
 * Looks up the image view and two text views of a course row in source by id and writes them into
 * the holder, and unbind sets those same three fields back to null. Construction and unbind each
 * happen once, and unbind also drops the holder reference.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.MyGradeCourseViewHolder;

/**
 * Binds the views of MyGradeCourseViewHolder by id and clears them on unbind.
 */
public class MyGradeCourseViewHolderBinder<T extends MyGradeCourseViewHolder> implements Unbinder {
  public T target;

  public MyGradeCourseViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_course_name = finder.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.tv_detail = finder.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_img = null;
    target.tv_course_name = null;
    target.tv_detail = null;

    this.target = null;
  }
}
