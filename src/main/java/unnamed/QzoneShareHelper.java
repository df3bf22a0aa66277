package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Shares to QQ zone; like QqShareHelper, it can make no share without the QQ open SDK.
 */
public class QzoneShareHelper extends QqShareHelper {

    public QzoneShareHelper(WeakReference<Activity> activity, String appId) {
        super(activity, appId);
    }
}
