package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Whether the app is in use: it counts the app's started and resumed activities as the
 * application reports them (the application registers it as its activity lifecycle callbacks).
 */
public class AppStateManager implements Application.ActivityLifecycleCallbacks {

    private static final AppStateManager INSTANCE = new AppStateManager();

    private int started;
    private int resumed;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    /** True while one of the app's activities is visible. */
    public boolean isForeground() {
        return started > 0;
    }

    /** True while one of the app's activities is in front and takes input. */
    public boolean isActive() {
        return resumed > 0;
    }

    /** A tip drawn over the screen goes once the app is no longer visible. */
    public boolean shouldHideTip() {
        return !isForeground();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed--;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
