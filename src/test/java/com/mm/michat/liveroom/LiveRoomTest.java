package com.mm.michat.liveroom;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.ui.LiveRoomActivity;
import com.mm.michat.zego.keyword.MsgKeywordIntercept;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.ApiClient;
import unnamed.HttpCallback;
import unnamed.LiveRoomJumper;

/**
 * The live room against the stand-in backend: entering a room of the live list, its messages and
 * send box, and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** The rooms of a live list (key "normal" or "blind"), as the list loads them. */
    static List<LiveListInfo> rooms(String key) throws Exception {
        LiveListReqParam[] got = new LiveListReqParam[1];
        ApiClient.getInstance().getLiveList(key, new LiveListReqParam(), 0, new HttpCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam param) {
                got[0] = param;
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        waitFor(() -> got[0] != null);
        return got[0].alldataList;
    }

    /** Enters a room as the live list's tap does, from the home screen. */
    static LiveRoomActivity enter(String key) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LiveRoomJumper.enterRoom(home, rooms(key).get(0), false);
        Intent intent = shadowOf(home).getNextStartedActivity();
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        waitFor(() -> room.chatMsgAdapter.getItemCount() == 2);
        return room;
    }

    @Test
    public void entersARoomSendsMessagesAndLeaves() throws Exception {
        LiveRoomActivity room = enter("normal");
        TextView liveId = room.findViewById(R.id.txt_live_id);
        assertEquals("r1", liveId.getText().toString());
        assertTrue(room.chatMsgAdapter.getData().get(1).getMsgContent().contains("进入"));
        waitFor(() -> MsgKeywordIntercept.getInstance().isNeedIntercept("微信"));

        room.findViewById(R.id.txt_say).performClick();
        TextView edit = room.sendMsgDialog.edit_send_text;
        edit.setText("   ");
        room.sendMsgDialog.findViewById(R.id.txt_send_msg).performClick();
        assertEquals(2, room.chatMsgAdapter.getItemCount());

        edit.setText("加我微信吧");
        room.sendMsgDialog.findViewById(R.id.txt_send_msg).performClick();
        assertEquals(2, room.chatMsgAdapter.getItemCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("敏感"));

        edit.setText("你真是个笨蛋");
        room.sendMsgDialog.findViewById(R.id.txt_send_msg).performClick();
        waitFor(() -> room.chatMsgAdapter.getItemCount() == 3);
        assertEquals("你真是个***", room.chatMsgAdapter.getData().get(2).getMsgContent());

        room.findViewById(R.id.img_live_exit).performClick();
        waitFor(room::isFinishing);
    }
}
