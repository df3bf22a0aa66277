package unnamed;

import com.mm.michat.personal.model.SysParamBean;

import java.util.List;

/**
 * Reports the app's errors (a web page that failed to load) and usage events (a menu tab shown,
 * a mode chosen, a call started). The analytics service that received them is not in this app
 * (see stubs/com/umeng), so each report is written to the log under the tag "report".
 */
public class ErrorReporter {

    private static final String TAG = "report";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** A page at url failed with description; message says who saw it. */
    public void reportWebError(String url, String description, String message) {
        Logger2.e(TAG, message + " url=" + url + " error=" + description);
    }

    public void report(String url, String description, String message) {
        reportWebError(url, description, message);
    }

    public void reportError(String url, String description, String message) {
        reportWebError(url, description, message);
    }

    public void reportEvent(String event, String value) {
        Logger2.d(TAG, "event=" + event + " value=" + value);
    }

    public void track(String event) {
        reportEvent(event, "");
    }

    /** The tab at position of a menu was shown. */
    public void reportMenu(List<SysParamBean.MenuBean.SumMenu> menus, int position) {
        if (menus != null && position >= 0 && position < menus.size()) {
            reportEvent("menu", menus.get(position).type);
        }
    }

    /** The live list's layout was changed to viewType. */
    public void setVideoChatMode(boolean flag, int viewType) {
        reportEvent("video_chat_mode", flag + " " + viewType);
    }

    /** A call was started from the live list in layout viewType. */
    public void setCalling(boolean flag, int viewType) {
        reportEvent("calling", flag + " " + viewType);
    }
}
