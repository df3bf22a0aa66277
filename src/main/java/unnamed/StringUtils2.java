package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

/**
 * String checks and lenient number parsing for values that come from the server as text.
 */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    /**
     * True for null, empty, or only whitespace.
     */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    /**
     * The number in s, or defaultValue when s is empty or not a whole number.
     */
    public static int parseInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseIntOrDefault(String s, int defaultValue) {
        return parseInt(s, defaultValue);
    }

    public static int toInt(String s) {
        return parseInt(s, 0);
    }

    /**
     * The number in s; throws NumberFormatException when s is not a number.
     */
    public static double parseDouble(String s) {
        return Double.parseDouble(s.trim());
    }

    public static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Shows a verification tag: the name as its text and the colour (#RRGGBB) as its background
     * tint. Without a name the tag is hidden.
     */
    public static void setVerifyTag(Context context, String name, String color, TextView tag) {
        if (tag == null) return;
        if (isEmpty(name)) {
            tag.setVisibility(View.GONE);
            return;
        }
        tag.setVisibility(View.VISIBLE);
        tag.setText(name);
        if (!isEmpty(color)) {
            try {
                ViewCompat.setBackgroundTintList(tag, ColorStateList.valueOf(Color.parseColor(color)));
            } catch (IllegalArgumentException ignored) {
                // not a colour: the tag keeps its own background
            }
        }
    }

    public static void showVerifyTag(Context context, String name, String color, TextView tag) {
        setVerifyTag(context, name, color, tag);
    }
}
