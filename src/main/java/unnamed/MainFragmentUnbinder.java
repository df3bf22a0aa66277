package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.fragment.MainFragment;

/**
 * Binder of MainFragment, which binds no views: unbind only checks that it runs once.
 */
public class MainFragmentUnbinder<T extends MainFragment> implements Unbinder {
    public T target;

    public MainFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}
