/*
 * Robolectric tests of the video chat tab on the home screen and of VideoChatManager, each run
 * under the StubBackend rule, which answers the app's requests with seeded data. openTab brings
 * HomeActivity through its full lifecycle and taps the tab tagged "videochat". shown reads a name
 * or price only while the view is visible, so hiding reads as "". Because requests finish
 * asynchronously, every check of loaded data goes through waitFor, which polls a condition.
 * waitingAsAnotherUser switches the stored session user id to query the waiting list, then signs
 * back in, so the anchor test can see its own listing from outside.
 */
package com.mm.michat.liveroom;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.fragment.LiveTakeTwoAudiceFragment2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.HttpCallback;
import unnamed.PreferenceStore;
import unnamed.RecyclerAdapter;
import unnamed.RoomApi;
import unnamed.RoomJoinCallback;
import unnamed.VideoChatCallback;
import unnamed.VideoChatManager;
import com.mm.michat.trtc.videochat.entity.LiveVideoRoomMsgEntity;

/**
 * The video chat tab: the users waiting for calls, as the stand-in server lists them, two at a
 * time, or all in list mode; and the page's live state following the screen's.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoChatPageTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * setup() runs create, start and resume before the click, so the tab bar exists; the tab is
     * found by its view tag rather than by an id.
     */
    private static HomeActivity openTab(ActivityController<HomeActivity> controller) {
        HomeActivity home = controller.setup().get();
        home.findViewById(R.id.home_tab_bar).findViewWithTag("videochat").performClick();
        return home;
    }

    /**
     * isShown also requires every ancestor to be visible and attached, so a name inside a hidden
     * container reads as "" as well; the pause test relies on that.
     */
    private static String shown(HomeActivity home, int id) {
        TextView view = home.findViewById(id);
        return view.isShown() ? view.getText().toString() : "";
    }

    @Test
    public void showsTheWaitingUsersWithTheirPricesTwoAtATimeOrAsAList() throws Exception {
        HomeActivity home = openTab(Robolectric.buildActivity(HomeActivity.class));
        // The first pair only appears once the list request has been answered, hence the poll
        // rather than a direct assertion.
        waitFor(() -> "安安".equals(shown(home, R.id.txt_nickname1)) && "晴天".equals(shown(home, R.id.txt_nickname2)));
        assertEquals("20", shown(home, R.id.txt_price1));
        assertEquals("10", shown(home, R.id.txt_price2));

        // 晴天 has no voice memo, which the page checks before playing one.
        home.findViewById(R.id.play_voice2).performClick();
        // The toast is read right after the click, so the voice check must happen on the main
        // thread without a request.
        assertEquals("对方未上传语音签名", ShadowToast.getTextOfLatestToast());

        // The exchange button replaces both slots with the next pair from the server's list.
        home.findViewById(R.id.ll_video_exchange).performClick();
        waitFor(() -> "阿杰".equals(shown(home, R.id.txt_nickname1)) && "米粒".equals(shown(home, R.id.txt_nickname2)));
        assertEquals("30", shown(home, R.id.txt_price1));

        // The selector opens the mode chooser; the second click picks list mode, which shows every
        // waiting user instead of a pair.
        home.findViewById(R.id.layout_mode_select).performClick();
        home.findViewById(R.id.layout_mode_choose_down).performClick();
        EasyRecyclerView list = home.findViewById(R.id.recyclerView_list);
        // The null check comes first because the cast and getCount would fail while the list has
        // no adapter; 6 is the whole seeded list.
        waitFor(() -> list.getAdapter() != null && ((RecyclerAdapter<?>) list.getAdapter()).getCount() == 6);
        assertEquals("列表模式", shown(home, R.id.tv_choose_select));
    }

    @Test
    public void leavingTheScreenStopsThePreviewsAndComingBackPlaysTheNextUsers() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        HomeActivity home = openTab(controller);
        waitFor(() -> "安安".equals(shown(home, R.id.txt_nickname1)));
        // The fragment is found by the same "videochat" tag as the tab, and its livePlayers array
        // holds the two preview players, one per slot.
        LiveTakeTwoAudiceFragment2 page = (LiveTakeTwoAudiceFragment2) home.getSupportFragmentManager().findFragmentByTag("videochat");

        // Pausing the activity must stop both players and hide the names, which shown reports as
        // "".
        controller.pause();
        assertFalse(page.livePlayers[0].isPlaying());
        assertFalse(page.livePlayers[1].isPlaying());
        assertEquals("", shown(home, R.id.txt_nickname1));

        controller.resume();
        // On resume the page loads the next pair rather than restoring the old one, so slot one
        // shows 阿杰, not 安安, and its player runs again.
        waitFor(() -> "阿杰".equals(shown(home, R.id.txt_nickname1)) && page.livePlayers[0].isPlaying());
    }

    /** The users waiting for video calls, as another user (10002) is answered them. */
    private static String waitingAsAnotherUser() throws Exception {
        // Writing the session's user id makes the request go out as 10002, so the anchor 10001 can
        // appear in the list it gets back.
        new PreferenceStore("usersession").putString2("userid", "10002");
        // A one-element array lets the anonymous callback hand back the answer; a failure stores
        // its message, so the wait below ends either way.
        String[] list = new String[1];
        RoomApi.getInstance().getTakeTwoUserList("", "10", 3, 0, 0, new HttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                list[0] = json;
            }

            @Override
            public void onFail(int code, String message) {
                list[0] = message;
            }
        });
        waitFor(() -> list[0] != null);
        // Signs back in through StubBackend before returning, so later steps do not run as 10002.
        StubBackend.signIn();
        return list[0];
    }

    /**
     * The anchor's side (VideoChatManager, which no page of this app creates): the server's
     * stream for the user is entered through TRTC and published, the room is reported, and the
     * user waits for calls until the push stops; then the server refuses to close the room again.
     */
    @Test
    public void videoChatManagerPublishesReportsAndLeavesItsRoom() throws Exception {
        VideoChatManager manager = new VideoChatManager(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        // Each callback appends one word to heard, so any error or rejection shows up as an extra
        // or different entry in the ordered list checked below.
        manager.setCallback(new VideoChatCallback() {
            @Override
            public void onEnteringRoom() {
                heard.add("entering");
            }

            @Override
            public void onPublishStarted(int code, String streamId) {
                heard.add("started " + streamId);
                // The room is reported from inside onPublishStarted because the report needs the
                // stream id the publish hands back.
                manager.reportRoomInfo(streamId, new RoomJoinCallback() {
                    @Override
                    public void onSuccess() {
                        heard.add("reported");
                    }

                    @Override
                    public void onFail(int code, String message) {
                        heard.add("refused " + message);
                    }
                });
            }

            @Override
            public void onPublishError(int code, String message) {
                heard.add("publish error " + code);
            }

            @Override
            public void onRequestRejected(int code, String message) {
                heard.add("rejected " + code);
            }

            @Override
            public void onError(int code, String message) {
                heard.add("error " + code);
            }

            @Override
            public void onRoomMessage(LiveVideoRoomMsgEntity message) {
            }
        });
        assertTrue(manager.startPublishing());
        // Three entries means entering, started and the report's answer; the equality check that
        // follows also fails on "refused" or any error entry.
        waitFor(() -> heard.size() == 3);
        assertEquals(Arrays.asList("entering", "started vc_10001", "reported"), heard);
        // isPushing is a static flag of the class, so it is shared by every instance and outlives
        // this manager.
        assertTrue(VideoChatManager.isPushing);
        // The raw JSON is searched for 10001's user id, which the waiting list holds only while
        // the anchor is pushing.
        assertTrue(waitingAsAnotherUser().contains("\"userid\":\"10001\""));

        // The toast below is how this test learns that the server accepted the exit.
        manager.stopPush("");
        waitFor(() -> "退出坐等成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both static flags must be cleared; either one left true fails the check.
        assertFalse(VideoChatManager.isPushing || VideoChatManager.reportedRoomInfo);
        assertFalse(waitingAsAnotherUser().contains("\"userid\":\"10001\""));
        // A second exit report after stopPush gets the server's refusal, whose toast text starts
        // with "不在坐等".
        manager.reportRoomExit();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("不在坐等"));
    }
}
