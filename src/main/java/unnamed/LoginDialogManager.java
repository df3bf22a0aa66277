package unnamed;

import android.content.Context;

/**
 * Shows the one-key login pages (see LoginUiConfigs) for logging in by phone and for binding a
 * phone. The one-key login service is not in this app (a sign-in service, see stubs/com/chuanglan),
 * so no auth page opens: phone login goes to the app's own phone login screen and binding to its
 * own bind-phone screen, and there is no auth page to close.
 */
public class LoginDialogManager {

    private static final LoginDialogManager INSTANCE = new LoginDialogManager();

    public static LoginDialogManager getInstance() {
        return INSTANCE;
    }

    public void showPhoneLogin(Context context) {
        ActivityRouter.openFindAccountByPhone(context);
    }

    public void showBindPhone(Context context) {
        ActivityRouter.openBindMobileNew(context);
    }

    /** No auth page is ever open here. */
    public void closeAuthPage() {
    }
}
