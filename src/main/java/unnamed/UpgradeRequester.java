package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.entity.Upgrade;

/**
 * Asks the server whether a newer version of the app than this one is offered; the answer is the
 * offered version, or null when this one is the newest.
 */
public class UpgradeRequester {

    public void requestUpgrade(HttpCallback<Upgrade> callback) {
        String version = AppUtils.getVersionName(MiChatApplication.getContext());
        ApiClient.getInstance().post("app/upgrade", ApiClient.params("version", version), Upgrade.class, callback);
    }
}
