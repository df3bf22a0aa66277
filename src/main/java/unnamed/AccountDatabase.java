package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The accounts signed in on this device. Each is a copy of the values its sign-in stored in
 * UserSession, kept in a preference store of its own ("account_" and the user id); the
 * "accountlist" store holds each account's user id with the time it was last used.
 */
public class AccountDatabase {

    private static final String LIST_STORE = "accountlist";
    private static final String ACCOUNT_STORE = "account_";

    private static AccountDatabase instance;
    private final PreferenceStore list = new PreferenceStore(LIST_STORE);

    public static synchronized AccountDatabase getInstance() {
        if (instance == null) instance = new AccountDatabase();
        return instance;
    }

    /**
     * Stores a copy of values as the account userId, replacing what it held, and marks it the one
     * used last.
     */
    public void saveAccount(String userId, Map<String, ?> values) {
        PreferenceStore account = new PreferenceStore(ACCOUNT_STORE + userId);
        account.clear2();
        copy(values, account);
        // Later than every stored time, so the order holds within one millisecond too.
        long used = System.currentTimeMillis();
        for (Object time : list.getAll().values()) {
            used = Math.max(used, (Long) time + 1);
        }
        list.putLong(userId, used);
    }

    /**
     * The values stored for the account userId, empty when none is stored.
     */
    public Map<String, ?> getAccount(String userId) {
        return new PreferenceStore(ACCOUNT_STORE + userId).getAll();
    }

    public boolean hasAccount(String userId) {
        return list.hasKey(userId);
    }

    /**
     * The stored user ids, the one used last first.
     */
    public List<String> getUserIds() {
        final Map<String, ?> used = list.getAll();
        List<String> ids = new ArrayList<>(used.keySet());
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare((Long) used.get(b), (Long) used.get(a));
            }
        });
        return ids;
    }

    /**
     * Forgets the account userId and its values. False when no such account is stored.
     */
    public boolean deleteAccount(String userId) {
        if (!list.hasKey(userId)) {
            return false;
        }
        new PreferenceStore(ACCOUNT_STORE + userId).clear2();
        list.remove(userId);
        return true;
    }

    /**
     * Writes each value into the store under its key, keeping its type.
     */
    public static void copy(Map<String, ?> values, PreferenceStore to) {
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                to.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                to.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                to.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                to.putFloat(entry.getKey(), (Float) value);
            } else if (value != null) {
                to.putString2(entry.getKey(), value.toString());
            }
        }
    }
}
