package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.core.util.Supplier;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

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
     * The activity that hosts the page, from attach on.
     */
    public FragmentActivity activity;

    /**
     * True while the page's view exists, so answers that arrive later can leave it alone.
     */
    public boolean isViewPrepared;
    /**
     * The page's view while it exists; subclasses drop it with their own views.
     */
    public View rootLayout;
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
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootLayout == null) {
            rootLayout = inflater.inflate(getContentView(), container, false);
            baseUnbinder = ButterKnife.bind(this, rootLayout);
        }
        return rootLayout;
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
        if (rootLayout != null && getView() != null && getUserVisibleHint() && !fetched) {
            fetched = true;
            lazyFetchData();
        }
    }

    /**
     * Shows the child page kept under tag in containerId, made by make the first time, and hides
     * the others; as a pager would, the shown page hears that it is visible, the others that they
     * are not. Returns the shown page.
     */
    protected Fragment showChild(int containerId, String tag, Supplier<Fragment> make) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment shown : getChildFragmentManager().getFragments()) {
            transaction.hide(shown);
        }
        Fragment page = getChildFragmentManager().findFragmentByTag(tag);
        if (page != null) {
            transaction.show(page);
        } else {
            page = make.get();
            transaction.add(containerId, page, tag);
        }
        transaction.commitNow();
        for (Fragment child : getChildFragmentManager().getFragments()) {
            child.setUserVisibleHint(child == page);
        }
        return page;
    }

    /**
     * Hands the answer to requestPermissions on as onPermissionsGranted and onPermissionsDenied,
     * as BaseActivity does for activities.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) onPermissionsGranted(requestCode, granted);
        if (!denied.isEmpty()) onPermissionsDenied(requestCode, denied);
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * The views stay bound until onDestroy, so a page's own onDestroyView still finds them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewPrepared = false;
        rootLayout = null;
        fetched = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (baseUnbinder != null) {
            baseUnbinder.unbind();
            baseUnbinder = null;
        }
    }
}
