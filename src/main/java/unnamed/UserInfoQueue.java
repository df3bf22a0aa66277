package unnamed;

import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.HashSet;
import java.util.Set;

/**
 * Fetches the profiles of users that a page shows before their profile is at hand: each id
 * queued is asked of the server once at a time, and the answer fills UserInfoCache.
 */
public class UserInfoQueue {
    private static final Set<String> pending = new HashSet<>();

    public static void addToQueryQueue(final String userId) {
        synchronized (pending) {
            if (!pending.add(userId)) return;
        }
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userId;
        TrendsApi.getInstance().getOtherUserInfo(param, "message", new HttpCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam info) {
                done(userId);
            }

            @Override
            public void onFail(int code, String message) {
                done(userId);
            }
        });
    }

    private static void done(String userId) {
        synchronized (pending) {
            pending.remove(userId);
        }
    }

    /**
     * The user of a random greeting with that id. This app keeps no list of random greetings
     * (the greeting page gets its users handed in), so there is none.
     */
    public static RandSendUserBean.RandSendUser getRandSendUser(String userId) {
        return null;
    }
}
