/*
 * Binds the single photo ImageView of a holder nested in PersonalPhotoFragment from iv_photo and
 * nulls it on unbind. target is kept until then, and a second unbind throws.
 */
package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PersonalPhotoFragment;

/**
 * Binds the views of PersonalPhotoFragment.OtherPhotoViewHolder by id and clears them on unbind.
 */
public class OtherPhotoViewHolderBinder<T extends PersonalPhotoFragment.OtherPhotoViewHolder> implements Unbinder {
  public T target;

  public OtherPhotoViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the only bound field leaves the holder with no reference to the image view.
    target.ivPhoto = null;

    this.target = null;
  }
}
