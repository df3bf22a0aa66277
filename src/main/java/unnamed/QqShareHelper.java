package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Shares to QQ. No QQ open SDK is served to this app, so no share can be made: share() answers at
 * once through onError that QQ sharing is not available.
 */
public class QqShareHelper {

    private WeakReference<Activity> activity;

    public QqShareHelper(WeakReference<Activity> activity, String appId) {
        this.activity = activity;
    }

    public void share(ShareInfo2 info, ShareCallback callback) {
        callback.onError(new UnsupportedOperationException("QQ sharing is not available in this app"));
    }

    /** Lets go of the activity; may be called more than once. */
    public void release() {
        activity = null;
    }
}
