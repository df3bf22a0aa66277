package unnamed;

import com.mm.michat.login.entity.UserSession;

/**
 * The signed-in account as the screens use it: its user id, read from the sign-in's UserSession,
 * and the page that the user's actions come from. A screen records its page when it opens and
 * clears it when it closes; a follow or a profile lookup made meanwhile sends that page to the
 * server as its source.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    /** The page recorded by the screen now open, null when none is. */
    private String source;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return UserSession.getInstance().getUserid();
    }

    public void recordPage(String page) {
        source = page;
    }

    public void clearPage() {
        source = null;
    }

    public void enter(String page) {
        recordPage(page);
    }

    public void exit() {
        clearPage();
    }

    public void setSource(String page) {
        recordPage(page);
    }

    public void clearSource() {
        clearPage();
    }

    public void setTag(String page) {
        recordPage(page);
    }

    public void clearTag() {
        clearPage();
    }

    /** The recorded page, "" when none is. */
    public String getCurrent() {
        return source == null ? "" : source;
    }

    public String getTag() {
        return getCurrent();
    }

    /**
     * What goes before a list's own name in a follow's source: the recorded page and "_" when
     * withPage is true and a page is recorded, else "".
     */
    public String getSourcePrefix(boolean withPage) {
        return withPage && source != null ? source + "_" : "";
    }

    /** The same prefix, under the name that the follow list calls it by. */
    public String getAuthToken(boolean withPage) {
        return getSourcePrefix(withPage);
    }
}
