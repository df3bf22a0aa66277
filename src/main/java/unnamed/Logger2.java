/*
 * Sends every logging call to android.util.Log.println through one private helper, which sets the
 * priority and swaps a null tag for the app tag. The many public names only forward to d, info or
 * e, so a change to the helper reaches all of them.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log calls, written to android.util.Log. Calls without a tag use the app's tag; the
 * message may be any value and is logged as its string form.
 */
public class Logger2 {
    /**
     * Used by every call without a tag and in place of a null tag, so one logcat filter on this
     * tag catches both.
     */
    private static final String TAG = "michat";

    /**
     * String.valueOf turns a null message into the text "null" instead of throwing, so callers may
     * pass null or any object, and its toString decides what is logged.
     */
    private static void println(int priority, String tag, Object msg) {
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void verbose(String tag, Object msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public static void d(Object msg) {
        println(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, Object msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void debug(Object msg) {
        d(msg);
    }

    public static void debug(String tag, Object msg) {
        d(tag, msg);
    }

    public static void debugWithTag(String tag, Object msg) {
        d(tag, msg);
    }

    public static void log(Object msg) {
        d(msg);
    }

    public static void log(String tag, Object msg) {
        d(tag, msg);
    }

    public static void logWithTag(String tag, Object msg) {
        d(tag, msg);
    }

    public static void logDebug(Object msg) {
        d(msg);
    }

    public static void logMessage(Object msg) {
        d(msg);
    }

    public static void logObject(Object obj) {
        d(obj);
    }

    public static void logEvent(String tag, Object msg) {
        d(tag, msg);
    }

    public static void print(String tag, Object msg) {
        d(tag, msg);
    }

    public static void printLog(String tag, Object msg) {
        d(tag, msg);
    }

    public static void writeLog(String tag, Object msg) {
        d(tag, msg);
    }

    /**
     * Logs the stack of the calling thread.
     */
    public static void logStackTrace() {
        // The Throwable is only made to capture the current stack and is never thrown, so the
        // trace starts at this method's own frame and is followed by its caller.
        d(Log.getStackTraceString(new Throwable()));
    }

    public static void info(Object msg) {
        println(Log.INFO, TAG, msg);
    }

    public static void info(String tag, Object msg) {
        println(Log.INFO, tag, msg);
    }

    public static void infoWithTag(String tag, Object msg) {
        info(tag, msg);
    }

    public static void logInfo(Object msg) {
        info(msg);
    }

    public static void logInfo(String tag, Object msg) {
        info(tag, msg);
    }

    public static void warn(Object msg) {
        println(Log.WARN, TAG, msg);
    }

    public static void e(Object msg) {
        println(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, Object msg) {
        println(Log.ERROR, tag, msg);
    }

    /**
     * Logs the message with the throwable's stack trace.
     */
    public static void e(String tag, Object msg, Throwable tr) {
        // The message and the trace go out as one ERROR entry joined by a newline; a null
        // throwable gives an empty trace, and a null message starts the text with "null".
        e(tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void error(Object msg) {
        e(msg);
    }

    public static void error(String tag, Object msg) {
        e(tag, msg);
    }

    public static void record(String tag, Object msg) {
        e(tag, msg);
    }

    public static void logError(Object msg) {
        e(msg);
    }

    public static void logException(Object msg) {
        e(msg);
    }

    public static void logFailure(Object msg) {
        e(msg);
    }
}
