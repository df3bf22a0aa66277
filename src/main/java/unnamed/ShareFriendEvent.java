package unnamed;

/**
 * Asks to share to the friend userId with this nickname and head photo.
 */
public class ShareFriendEvent {
    public final String userId;
    public final String nickname;
    public final String headpho;

    public ShareFriendEvent(String userId, String nickname, String headpho) {
        this.userId = userId;
        this.nickname = nickname;
        this.headpho = headpho;
    }
}
