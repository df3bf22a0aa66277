/*
 * Shows one user as a full-width sheet at the bottom of the screen. On create it fills the name
 * from a server request and wires the profile and cancel buttons, both of which close the sheet.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * The bottom card of the user whom a blind-date room's gift goes to (LiveUtils.showBottomDialog):
 * their name from the server, with a way to their profile.
 */
public class BottomDialog extends Dialog {
    /**
     * userId is the user shown and anchorId is the room's anchor; the name gets its suffix only
     * when the two are equal. roomId goes into the request's second argument as "live_" plus the
     * room, so room 88 gives "live_88".
     */
    private final String userId;
    private final String anchorId;
    private final String roomId;

    public BottomDialog(Context context, int themeResId, String userId, String anchorId, String roomId) {
        super(context, themeResId);
        this.userId = userId;
        this.anchorId = anchorId;
        this.roomId = roomId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_bottom_user);
        Window window = getWindow();
        // With no window, the sheet keeps the width and gravity its theme gives it.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        TextView name = findViewById(R.id.tv_name);
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userId;
        // The name arrives asynchronously, so the text view shows its layout text until the answer
        // comes. On failure the server's message takes the name's place.
        new TrendsApi().getOtherUserInfo(param, "live_" + roomId, new HttpCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam info) {
                // userId must be non-null here because equals is called on it.
                name.setText(info.nickname + (userId.equals(anchorId) ? "（主持人）" : ""));
            }

            @Override
            public void onFail(int code, String msg) {
                name.setText(msg);
            }
        });
        // The sheet is dismissed before routing, so it is already gone when the profile screen
        // opens.
        findViewById(R.id.tv_open_profile).setOnClickListener(v -> {
            dismiss();
            ActivityRouter.openUserInfo(getContext(), userId);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
