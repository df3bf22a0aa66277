/*
 * Each test opens the screens under test with Robolectric, giving them the intent extras they
 * read, and then polls with waitFor until the list or label shows what the server sent. Rows are
 * read through the adapter behind the page's EasyRecyclerView and clicked through bound view
 * holders. Most tests that change a follow then open a new copy of a list page, so its row count
 * shows what the server now holds rather than what the open page drew. The helpers only read views
 * and build screens; the backend state lives in the StubBackend rule.
 */
package com.mm.michat.home;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.ui.activity.FollowActivity;
import com.mm.michat.home.ui.activity.FollowerActivity;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The follow, fans and friends lists against the stand-in backend: the own page's counts open
 * them, each loads what the server holds, follow and unfollow change it, and a failed request
 * shows the error view whose button reloads. The seeded user follows 3 users, has 4 fans and
 * 2 friends (mutual follows).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The page must hold an EasyRecyclerView with the id recyclerView; if none is found, the cast
     * passes null and the call throws NullPointerException.
     */
    private static RecyclerView list(View root) {
        return ((com.mm.framework.easyrecyclerview.EasyRecyclerView) root.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /**
     * Returns -1 while no adapter is set, so a waitFor condition such as rows == 3 stays false
     * instead of throwing before the page has loaded.
     */
    private static int rows(View root) {
        RecyclerView.Adapter<?> adapter = list(root).getAdapter();
        return adapter == null ? -1 : ((unnamed.RecyclerAdapter<?>) adapter).getCount();
    }

    private static View row(View root, int position) {
        RecyclerView recycler = list(root);
        // findViewHolderForAdapterPosition only finds holders bound by a layout pass and returns
        // null otherwise, so the list is laid out first; a position with no bound holder would
        // make .itemView throw.
        StubBackend.layOut(recycler, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View openList(Class<? extends android.app.Activity> screen, String type) throws Exception {
        // Each list screen takes a "type" extra: "follow" and "all" for FollowActivity, "follower"
        // for FollowerActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type);
        // setup() drives the activity through create, start and resume; the decor view is returned
        // so the helpers can search the whole window.
        return Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
    }

    /**
     * The fans page with its list in: the page asks for it twice as it opens (initView, then
     * initData), and both answers are let in before a tap, so that the later one undoes none.
     */
    private static View openFans() throws Exception {
        View fans = openList(FollowerActivity.class, "follower");
        waitFor(() -> rows(fans) == 4);
        com.mm.michat.StubBackend.allAnswered();
        return fans;
    }

    @Test
    public void ownPageShowsCountsAndOpensTheLists() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab("me");
        TextView follows = home.findViewById(R.id.tv_follow_num);
        // Only the follow count is waited on, so the fans and friends counts must already be set
        // when the follow count shows.
        waitFor(() -> "3".equals(follows.getText().toString()));
        assertEquals("4", ((TextView) home.findViewById(R.id.tv_fans_num)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_friend_num)).getText().toString());

        home.findViewById(R.id.ll_fans).performClick();
        // Lets the click's debounce end, so that later clicks are taken.
        ShadowLooper.idleMainLooper();
        // Robolectric records the started intent instead of launching the screen, so the test
        // checks only its target class and extra.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(FollowerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("follower", started.getStringExtra("type"));
    }

    @Test
    public void unfollowingChangesWhatTheServerHolds() throws Exception {
        View follows = openList(FollowActivity.class, "follow");
        waitFor(() -> rows(follows) == 3);
        View first = row(follows, 0);
        assertEquals("已关注", ((TextView) first.findViewById(R.id.tv_follow)).getText().toString());
        first.findViewById(R.id.ll_follow).performClick();
        waitFor(() -> "关注".equals(((TextView) row(follows, 0).findViewById(R.id.tv_follow)).getText().toString()));

        // A new page, rather than the open one, shows that the server's follow list went from 3 to
        // 2.
        View again = openList(FollowActivity.class, "follow");
        waitFor(() -> rows(again) == 2);
    }

    @Test
    public void followingBackAFanMakesAFriend() throws Exception {
        View fans = openFans();
        int notFollowed = -1;
        // openFans has waited for 4 rows, so positions 0 to 3 exist; 关注 marks a fan the user does
        // not follow back.
        for (int i = 0; i < 4; i++) {
            if ("关注".equals(((TextView) row(fans, i).findViewById(R.id.tv_follow)).getText().toString())) {
                notFollowed = i;
                break;
            }
        }
        // The lambda below needs an effectively final copy; if no row matched, it holds -1 and
        // row(fans, -1) throws.
        final int position = notFollowed;
        row(fans, position).findViewById(R.id.ll_follow).performClick();
        waitFor(() -> "已关注".equals(((TextView) row(fans, position).findViewById(R.id.tv_follow)).getText().toString()));

        View friends = openList(FollowActivity.class, "all");
        // Following back one of the 4 fans turns the 2 friends into 3.
        waitFor(() -> rows(friends) == 3);
    }

    /**
     * Finds a row by user id, so the test does not depend on the order the server sends rows in;
     * returns -1 when the id is absent.
     */
    private static int positionOf(View root, String userId) {
        java.util.List<?> data = ((unnamed.RecyclerAdapter<?>) list(root).getAdapter()).getAllData();
        for (int i = 0; i < data.size(); i++) {
            if (userId.equals(((com.mm.michat.personal.entity.AllListInfo) data.get(i)).userid)) return i;
        }
        return -1;
    }

    @Test
    public void unfollowingInOneListReachesTheFansListThroughTheEventBus() throws Exception {
        View fans = openFans();
        // The fan's position is found before the follow page opens; the fans page stays open
        // behind it, and the assertion below reads that same row.
        int fan = positionOf(fans, "10002");
        assertEquals("已关注", ((TextView) row(fans, fan).findViewById(R.id.tv_follow)).getText().toString());

        View follows = openList(FollowActivity.class, "follow");
        waitFor(() -> rows(follows) == 3);
        row(follows, positionOf(follows, "10002")).findViewById(R.id.ll_follow).performClick();
        waitFor(() -> "关注".equals(((TextView) row(fans, fan).findViewById(R.id.tv_follow)).getText().toString()));
    }

    /** The title bar's right word once it shows one (before the profile loads it shows an image). */
    private static String followWord(com.mm.michat.home.ui.activity.OtherUserInfoActivity profile) {
        View right = profile.titleBar.getView(com.mm.framework.titlebar.barHelper.BarOrder.First);
        return right instanceof TextView && right.isShown() ? ((TextView) right).getText().toString() : "";
    }

    /**
     * A followed user's profile, opened from the follow list, reads 已关注 and shows its prices with
     * their unit; an unfollowed one offers 关注, whose dialog follows, and then reads 已关注.
     */
    @Test
    public void aProfileOffersTheFollowDialogWhichFollows() throws Exception {
        View followed = openList(FollowActivity.class, "follow");
        waitFor(() -> rows(followed) == 3);
        row(followed, positionOf(followed, "10002")).findViewById(R.id.layout_itme).performClick();
        // The row's click starts the profile screen, and that started intent is taken from the
        // application's shadow and built into a live activity.
        com.mm.michat.home.ui.activity.OtherUserInfoActivity anan = Robolectric.buildActivity(
                com.mm.michat.home.ui.activity.OtherUserInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> "已关注".equals(followWord(anan)));
        waitFor(() -> anan.findViewById(R.id.tv_videoprice) != null);
        assertEquals("30 聊币/分钟", ((TextView) anan.findViewById(R.id.tv_videoprice)).getText().toString());

        Intent profileIntent = new Intent(RuntimeEnvironment.getApplication(), com.mm.michat.home.ui.activity.OtherUserInfoActivity.class)
                .putExtra("userid", "10004");
        com.mm.michat.home.ui.activity.OtherUserInfoActivity profile =
                Robolectric.buildActivity(com.mm.michat.home.ui.activity.OtherUserInfoActivity.class, profileIntent).setup().get();
        waitFor(() -> "关注".equals(followWord(profile)));
        profile.titleBar.getView(com.mm.framework.titlebar.barHelper.BarOrder.First).performClick();
        // Tapping 关注 starts FollowDialog as its own activity, carrying the same userid.
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals("10004", intent.getStringExtra("userid"));

        com.mm.michat.home.ui.fragment.FollowDialog dialog =
                Robolectric.buildActivity(com.mm.michat.home.ui.fragment.FollowDialog.class, intent).setup().get();
        // A dialog over the profile, as wide as its content sets, whose button says what it does.
        assertEquals(true, dialog.getWindow().isFloating());
        android.view.ViewGroup content = dialog.findViewById(android.R.id.content);
        // The content is measured with at most 1080 px of width and no height limit; its first
        // child must come out at 280 dp, so at density 2.0 it is round(280 × 2.0) = 560 px.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        assertEquals(Math.round(280 * dialog.getResources().getDisplayMetrics().density), content.getChildAt(0).getMeasuredWidth());
        assertEquals("关注", ((TextView) dialog.findViewById(R.id.rb_follow)).getText().toString());
        dialog.findViewById(R.id.rb_follow).performClick();
        // The dialog is finishing right after the tap, before any answer; the profile still
        // updates afterwards.
        assertEquals(true, dialog.isFinishing());
        waitFor(() -> "已关注".equals(followWord(profile)));

        View follows = openList(FollowActivity.class, "follow");
        // Following 10004 raises the server's follow list from 3 to 4.
        waitFor(() -> rows(follows) == 4);
    }

    @Test
    public void aRefusedFollowShowsTheServersReason() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.mm.michat.home.ui.fragment.FollowDialog.class)
                .putExtra("userid", "99999");
        com.mm.michat.home.ui.fragment.FollowDialog dialog =
                Robolectric.buildActivity(com.mm.michat.home.ui.fragment.FollowDialog.class, intent).setup().get();
        dialog.findViewById(R.id.rb_follow).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        String shown = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        assertEquals(false, shown.contains("关注成功"));
        assertEquals(false, shown.isEmpty());
    }

    @Test
    public void failedRequestShowsTheErrorViewAndReloadLoadsAgain() throws Exception {
        // The server is stopped before the page opens, so its first request fails and the error
        // view shows.
        server.StubServer.stop();
        View follows = openList(FollowActivity.class, "follow");
        com.mm.framework.easyrecyclerview.EasyRecyclerView recycler = follows.findViewById(R.id.recyclerView);
        waitFor(() -> recycler.getErrorView().isShown());

        // The restarted server's address goes to ApiClient before the reload, so that the retry
        // reaches it.
        unnamed.ApiClient.setBaseUrl(server.StubServer.start(0));
        recycler.getErrorView().findViewById(R.id.rb_reloading).performClick();
        waitFor(() -> rows(follows) == 3);
        // The recycler must be visible again after the reload, and not only filled with rows.
        assertSame(View.VISIBLE, recycler.getRecyclerView().getVisibility());
    }
}
