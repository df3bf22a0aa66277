package unnamed;

import com.mm.michat.home.params.OtherUserInfoEx;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Other users' info as the server last sent it, by user id, with whether the signed-in user
 * follows each ("Y" or "N"). A follow or unfollow made on any screen is written here, and the
 * follow and friends lists are told to reload.
 */
public class UserInfoCache {

    private static final Map<String, OtherUserInfoReqParam> USERS = new HashMap<>();

    /** Keeps a user's info, as the server sent it, under its userid. */
    public static synchronized void put(OtherUserInfoReqParam info) {
        if (info != null && info.userid != null) {
            USERS.put(info.userid, info);
        }
    }

    /** The cached info, null when the user isn't cached. */
    public static synchronized OtherUserInfoReqParam get(String userId) {
        return userId == null ? null : USERS.get(userId);
    }

    public static OtherUserInfoReqParam getCachedUserInfo(String userId) {
        return get(userId);
    }

    /** The cached nickname, null when the user isn't cached. */
    public static OtherUserInfoEx getUserInfo(String userId) {
        OtherUserInfoReqParam info = get(userId);
        if (info == null) {
            return null;
        }
        OtherUserInfoEx ex = new OtherUserInfoEx();
        ex.nickname = info.nickname;
        return ex;
    }

    /**
     * Stores "Y" (followed) or "N" on userId's cached info, and asks the follow list ("follow") and the
     * friends list ("all") to reload; the list that made the change skips that reload itself.
     */
    public static void updateFollowState(String userId, String state) {
        OtherUserInfoReqParam info = get(userId);
        if (info != null) {
            info.isfollow = state;
        }
        EventBus.getDefault().post(new ListTypeEvent("follow"));
        EventBus.getDefault().post(new ListTypeEvent("all"));
    }

    public static void setFollowStatus(String userId, String state) {
        updateFollowState(userId, state);
    }

    public static void saveFollowState(String userId, String state) {
        updateFollowState(userId, state);
    }

    public static void setFollowState(String userId, String state) {
        updateFollowState(userId, state);
    }
}
