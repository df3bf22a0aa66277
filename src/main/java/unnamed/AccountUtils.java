package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mm.michat.chat.bean.AccountListBean;
import com.mm.michat.login.entity.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Switches between the accounts signed in on this device (AccountDatabase). The signed-in
 * account's values live in UserSession's "usersession" store: reading the list records them as an
 * account, and switching writes the chosen account's values there in their place.
 */
public class AccountUtils {

    /** The user id this run of the app is signed in with, set when the list is read or switched. */
    public static String currentUserId;

    /** UserSession's own store and the keys of the values that the list shows. */
    private static final String SESSION_STORE = "usersession";
    private static final String NICKNAME = "nickname";
    private static final String HEADPHO = "headpho";
    private static final String ACTIVE_STORE = "accountactive";
    private static final String ACTIVE_USER_ID = "activeuserid";

    private static AccountUtils instance;

    public static synchronized AccountUtils getInstance() {
        if (instance == null) instance = new AccountUtils();
        return instance;
    }

    /**
     * Records the signed-in user as an account, used now, then lists the stored accounts, the one
     * used last first; each item's index is its place in that order.
     */
    public ArrayList<AccountListBean> getAccountList(Context context) {
        AccountDatabase database = AccountDatabase.getInstance();
        String signedIn = UserSession.getInstance().getUserid();
        if (!StringUtils2.isBlank(signedIn)) {
            currentUserId = signedIn;
            database.saveAccount(signedIn, new PreferenceStore(SESSION_STORE).getAll());
        }
        ArrayList<AccountListBean> accounts = new ArrayList<>();
        List<String> userIds = database.getUserIds();
        Gson gson = new Gson();
        for (int i = 0; i < userIds.size(); i++) {
            Map<String, ?> values = database.getAccount(userIds.get(i));
            JsonObject account = new JsonObject();
            account.addProperty("userid", userIds.get(i));
            account.addProperty("nickname", text(values, NICKNAME));
            account.addProperty("headphp", text(values, HEADPHO));
            account.addProperty("index", String.valueOf(i));
            accounts.add(gson.fromJson(account, AccountListBean.class));
        }
        return accounts;
    }

    /**
     * The stored text under key, "" when none is stored, as UserSession reads it.
     */
    private static String text(Map<String, ?> values, String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }

    /**
     * The user id last switched to, null when none was.
     */
    public String getActiveUserId(Context context) {
        return new PreferenceStore(ACTIVE_STORE).getString(ACTIVE_USER_ID);
    }

    /**
     * Switches to the stored account userId: the signed-in account keeps its latest values, the
     * chosen account's values replace UserSession's, and userId becomes the active and current
     * user. An id with no stored account changes nothing.
     */
    public void setActiveUserId(Context context, String userId) {
        AccountDatabase database = AccountDatabase.getInstance();
        if (!database.hasAccount(userId)) {
            return;
        }
        PreferenceStore session = new PreferenceStore(SESSION_STORE);
        String signedIn = UserSession.getInstance().getUserid();
        if (!StringUtils2.isBlank(signedIn)) {
            database.saveAccount(signedIn, session.getAll());
        }
        Map<String, ?> chosen = database.getAccount(userId);
        session.clear2();
        AccountDatabase.copy(chosen, session);
        database.saveAccount(userId, chosen);
        new PreferenceStore(ACTIVE_STORE).putString2(ACTIVE_USER_ID, userId);
        currentUserId = userId;
    }

    /**
     * Answers onSuccess when the device has a connected network, else onFailed with code -1.
     */
    public void checkNetwork(Context context, SwitchAccountCallback callback) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            callback.onSuccess();
        } else {
            callback.onFailed(-1, "网络连接失败");
        }
    }
}
