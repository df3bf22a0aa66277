package unnamed;

import android.content.Context;

import com.mm.michat.app.MiChatApplication;

/**
 * A piece of work that the app runs at start, with the application's context; a task that is not
 * enabled is skipped.
 */
public abstract class BaseTask implements Runnable {
    protected final Context context = MiChatApplication.getContext();

    public boolean isEnabled() {
        return true;
    }
}
