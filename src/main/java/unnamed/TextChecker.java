package unnamed;

import android.text.TextUtils;

/**
 * Whether a text is worth showing: not null, not empty and not only blanks.
 */
public class TextChecker {
    public static boolean isValid(String text) {
        return !TextUtils.isEmpty(text) && text.trim().length() > 0;
    }
}
