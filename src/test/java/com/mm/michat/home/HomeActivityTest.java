package com.mm.michat.home;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void homeStartsWithItsTabBar() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(1, MiChatApplication.initState);
        assertFalse(home.isFinishing());
        View bar = home.findViewById(R.id.home_tab_bar);
        assertTrue(bar.isShown());
        assertEquals(home, HomeActivity.sinstance);
    }

    /** The first tab is the recommended users' list, loaded from the server (6 other users and an ad banner). */
    @Test
    public void firstTabListsRecommendedUsers() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("first", HomeActivity.currentTab);
        EasyRecyclerView list = home.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && ((unnamed.RecyclerAdapter<?>) list.getAdapter()).getCount() == 7);
    }

    /** Opening a tab by its key, as ActivityRouter.openMainTab does, shows that tab's page. */
    @Test
    public void openMainTabShowsTheNamedTab() throws Exception {
        org.robolectric.android.controller.ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        unnamed.ActivityRouter.openMainTab(home, "me");
        android.content.Intent sent = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), sent.getComponent().getClassName());
        controller.newIntent(sent);
        assertEquals("me", home.currentTabKey);
        assertTrue(home.findViewById(R.id.tv_follow_num).isShown());
        waitFor(() -> "3".contentEquals(((android.widget.TextView) home.findViewById(R.id.tv_follow_num)).getText()));
    }

    private static boolean showsRows(View view) {
        if (!view.isShown()) return false;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter = ((androidx.recyclerview.widget.RecyclerView) view).getAdapter();
            if (adapter instanceof unnamed.RecyclerAdapter && ((unnamed.RecyclerAdapter<?>) adapter).getCount() > 0) return true;
            if (adapter != null && !(adapter instanceof unnamed.RecyclerAdapter) && adapter.getItemCount() > 0) return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsRows(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    /**
     * The rank, live and blind tabs take their sub-pages from the server's system parameters and
     * list what the server holds.
     */
    @Test
    public void rankLiveAndBlindTabsListTheServersData() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View content = home.findViewById(R.id.home_content);
        for (String tab : new String[]{"rank", "live", "blind"}) {
            home.selectTab(tab);
            waitFor(() -> showsRows(content));
        }
    }
}
