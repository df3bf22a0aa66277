package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's page fragments. The page's view is the layout that getContentView names,
 * inflated once per view lifetime (onCreateView hands back the same view however often it is
 * called) with the subclass's views bound to it. initView and initData run when the view is
 * created; lazyFetchData runs once per view, the first time the page is both created and visible
 * to the user.
 */
public abstract class BaseFragment2 extends Fragment {

    public Context mContext;

    /**
     * True while the page's view exists, so answers that arrive later can leave it alone.
     */
    public boolean isViewPrepared;
    private View rootView;
    private Unbinder baseUnbinder;
    private boolean fetched;

    public abstract int getContentView();

    public void initView() {
    }

    public void initData() {
    }

    public void lazyFetchData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getContentView(), container, false);
            baseUnbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepared = true;
        initView();
        initData();
        fetchIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fetchIfVisible();
    }

    private void fetchIfVisible() {
        if (rootView != null && getView() != null && getUserVisibleHint() && !fetched) {
            fetched = true;
            lazyFetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewPrepared = false;
        if (baseUnbinder != null) {
            baseUnbinder.unbind();
            baseUnbinder = null;
        }
        rootView = null;
        fetched = false;
    }
}
