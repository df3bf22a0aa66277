package unnamed;

import com.mm.michat.login.entity.UserSession;

/**
 * Ends the signed-in user's session: on sign-out, and when the server answers that the user is
 * not signed in (code 101), which also asks the user to sign in again.
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the signed-in user and the page that the account manager recorded. */
    public void clearSession() {
        UserSession.getInstance().CleanSession();
        AccountManager.getInstance().clearPage();
    }

    /** The server no longer knows the user: the session ends and the sign-in screen opens. */
    public void onSessionInvalid() {
        clearSession();
        ActivityRouter.startLogin(ActivityStack.getInstance().getCurrentContext(), "", "");
    }

    public void onSessionExpired() {
        onSessionInvalid();
    }

    public void handleNotLoggedIn() {
        onSessionInvalid();
    }

    public void requireLogin() {
        onSessionInvalid();
    }
}
