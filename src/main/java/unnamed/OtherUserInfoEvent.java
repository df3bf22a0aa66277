package unnamed;

import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * Asks the profile page to show the user that the request names.
 */
public class OtherUserInfoEvent {
    private final OtherUserInfoReqParam userInfo;

    public OtherUserInfoEvent(OtherUserInfoReqParam userInfo) {
        this.userInfo = userInfo;
    }

    public OtherUserInfoReqParam getUserInfo() {
        return userInfo;
    }
}
