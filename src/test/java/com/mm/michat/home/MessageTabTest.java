/*
 * Tests the message tab's pager pages and the per-user hiding of a friend. rows returns a page's
 * data-row count, or -1 while its view or adapter is not there yet, so that waitFor keeps polling.
 * friendRow builds a fresh HomeActivity, opens the message tab, waits for two friends, finds the
 * user's index in the adapter data and returns that row's laid-out item view. The hiding test
 * changes the usersession userid between its two friendRow calls, so the second list loads for
 * user 10002.
 */
package com.mm.michat.home;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.FragmentListPagerAdapter;
import unnamed.RecyclerAdapter;

/**
 * The home screen's message tab: its friends, follows and fans pages each load what the
 * stand-in server holds for the signed-in user (2 friends, 3 follows, 4 fans).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private static int rows(Fragment page) {
        View root = page.getView();
        // -1 keeps "not ready yet" apart from an empty list, which would return 0.
        if (root == null) return -1;
        RecyclerAdapter<?> adapter = (RecyclerAdapter<?>) ((EasyRecyclerView) root.findViewById(R.id.recyclerView)).getRecyclerView().getAdapter();
        return adapter == null ? -1 : adapter.getCount();
    }

    @Test
    public void friendsFollowsAndFansPagesLoadFromTheServer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab("message");
        ViewPager pager = home.findViewById(R.id.viewPager);
        FragmentListPagerAdapter<?> pages = (FragmentListPagerAdapter<?>) pager.getAdapter();
        // The first page is read while it is shown; each later page is checked only after the
        // pager has moved to it.
        waitFor(() -> rows(pages.getItem(0)) == 2);
        pager.setCurrentItem(1);
        waitFor(() -> rows(pages.getItem(1)) == 3);
        pager.setCurrentItem(2);
        waitFor(() -> rows(pages.getItem(2)) == 4);
    }

    /** The 聊友 row's button hides a friend for the user who taps it only: 10002, a friend of 晴天 too, still sees 晴天 shown. */
    @Test
    public void aHiddenFriendStaysShownToAnotherUser() throws Exception {
        View hidden = friendRow("10003");
        assertEquals("显示关系", ((TextView) hidden.findViewById(R.id.btn_follow)).getText().toString());
        hidden.findViewById(R.id.btn_follow).performClick();
        // The toast appears only once the server answers the hide request, so it is awaited.
        waitFor(() -> "已隐藏".equals(ShadowToast.getTextOfLatestToast()));
        new unnamed.PreferenceStore("usersession").putString2("userid", "10002");
        // friendRow builds a new activity, so this list is loaded again for user 10002.
        assertEquals("显示关系", ((TextView) friendRow("10003").findViewById(R.id.btn_follow)).getText().toString());
    }

    private static View friendRow(String userId) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab("message");
        Fragment friends = ((FragmentListPagerAdapter<?>) ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter()).getItem(0);
        waitFor(() -> rows(friends) == 2);
        java.util.List<?> data = ((RecyclerAdapter<?>) ((EasyRecyclerView) friends.getView().findViewById(R.id.recyclerView)).getRecyclerView().getAdapter()).getAllData();
        int position = 0;
        while (!userId.equals(((com.mm.michat.personal.entity.AllListInfo) data.get(position)).userid)) position++;
        // The list is laid out first, since findViewHolderForAdapterPosition returns null for
        // positions with no bound view.
        androidx.recyclerview.widget.RecyclerView list = StubBackend.layOut(((EasyRecyclerView) friends.getView().findViewById(R.id.recyclerView)).getRecyclerView(), 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
