package unnamed;

import android.content.Context;

/** Opens an agreement's page in the app's web page. */
public class PrivacyPageLauncher {
    public static void openPrivacyPage(Context context, String url, String title) {
        ActivityRouter.openLink(context, url, title);
    }
}
