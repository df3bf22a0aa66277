package unnamed;

import butterknife.internal.Finder;

import com.mm.michat.personal.ui.activity.ChangeBindPhoneActivity;

/**
 * Binds the views of ChangeBindPhoneActivity, which are those of the bind form it extends.
 */
public class ChangeBindPhoneActivity_ViewBinding<T extends ChangeBindPhoneActivity> extends BindPhoneActivity3_ViewBinding<T> {

  public ChangeBindPhoneActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);
  }
}
