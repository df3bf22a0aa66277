package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each. Pages get setUserVisibleHint as
 * they come and go, which the lazily loading fragments wait for.
 */
public class FragmentListPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> fragments;

    @SuppressWarnings("deprecation")
    public FragmentListPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public T getItem(int position) {
        return fragments.get(position);
    }

    /** A page is known by its fragment, so an adapter over new fragments shows them, not the old ones. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
