package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Drops the views of destroyed activities that the input method manager still holds, so a
 * finished activity is not kept alive through them.
 */
public class ActivityCleaner {

    private static final String[] FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    public static void clean(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        for (String name : FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View) {
                    Context owner = ((View) value).getContext();
                    if (owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                        field.set(imm, null);
                    }
                }
            } catch (Exception ignored) {
                // Not every Android version has every field.
            }
        }
    }
}
