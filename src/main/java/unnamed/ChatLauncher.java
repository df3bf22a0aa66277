package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.LivePrivateMsgListDialog;

/**
 * Opens the chat screens: a private chat with one user (MiChatActivity, started by class name
 * with "userid" or the user's "userinfo", and "source") and the live room's private letters.
 */
public class ChatLauncher {

    static final String CHAT = "com.mm.michat.chat.ui.activity.MiChatActivity";

    public static void startChat(Context context, String userId, String source) {
        ActivityRouter.start(context, new Intent().putExtra("userid", userId).putExtra("source", source), CHAT);
    }

    /** From a view with no activity at hand: the chat opens over the current activity. */
    public static void startChat(String userId, String source) {
        startChat(ActivityStack.getInstance().getCurrentActivity(), userId, source);
    }

    /** userInfo is the OtherUserInfoReqParam of the user already fetched. */
    public static void openChat(Context context, Parcelable userInfo, String source) {
        ActivityRouter.start(context, new Intent().putExtra("userinfo", userInfo).putExtra("source", source), CHAT);
    }

    /** All private letters: the letters list with no room, which lists every conversation. */
    public static void openPrivateMessages(Context context) {
        new LivePrivateMsgListDialog(context, R.style.BottomDialogEx, false, null).show();
    }

    /** The speed-dating conversations: not in this app. */
    public static void openSpeedConversationList(Context context) {
        ActivityRouter.notInApp(context);
    }
}
