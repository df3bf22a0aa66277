/*
 * Robolectric tests that build HomeActivity against the StubBackend rule and check its tab bar,
 * the recommended list on the first tab, routing to a named tab, the rank, live and blind pages,
 * and greetings. Each test builds its own activity, and server-loaded content is awaited with
 * waitFor conditions. Two recursive helpers walk the view tree: showsRows reports whether any
 * shown list holds rows, and rowOf finds the shown row that names a user. The greeting test
 * changes the usersession userid between its two greetAJie calls, so the second activity it builds
 * runs as user 10002.
 */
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
        // sinstance is static, so this checks that it points at the activity built in this test.
        assertEquals(home, HomeActivity.sinstance);
    }

    /** The first tab is the recommended users' list, loaded from the server (6 other users and an ad banner). */
    @Test
    public void firstTabListsRecommendedUsers() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("first", HomeActivity.currentTab);
        EasyRecyclerView list = home.findViewById(R.id.recyclerView);
        // The adapter may not be set yet, so it is checked for null before getCount is called on
        // it.
        waitFor(() -> list.getAdapter() != null && ((unnamed.RecyclerAdapter<?>) list.getAdapter()).getCount() == 7);
    }

    /** Opening a tab by its key, as ActivityRouter.openMainTab does, shows that tab's page. */
    @Test
    public void openMainTabShowsTheNamedTab() throws Exception {
        org.robolectric.android.controller.ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // openMainTab starts an activity instead of switching tabs in place, so the test takes the
        // intent it sent from the activity's shadow.
        unnamed.ActivityRouter.openMainTab(home, "me");
        android.content.Intent sent = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), sent.getComponent().getClassName());
        // Delivering the intent through newIntent reaches the HomeActivity that already exists, so
        // the same instance must now show the tab.
        controller.newIntent(sent);
        // This reads the instance field currentTabKey, not the static currentTab that the other
        // tests check.
        assertEquals("me", home.currentTabKey);
        assertTrue(home.findViewById(R.id.tv_follow_num).isShown());
        // The count text is filled in only after the request answers, so it is awaited after the
        // visibility check passes.
        waitFor(() -> "3".contentEquals(((android.widget.TextView) home.findViewById(R.id.tv_follow_num)).getText()));
    }

    /**
     * Searches depth first and stops at the first list with rows; a hidden view returns false at
     * once, so nothing beneath it is searched.
     */
    private static boolean showsRows(View view) {
        if (!view.isShown()) return false;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter = ((androidx.recyclerview.widget.RecyclerView) view).getAdapter();
            // A RecyclerAdapter is counted by getCount and any other adapter by getItemCount.
            if (adapter instanceof unnamed.RecyclerAdapter && ((unnamed.RecyclerAdapter<?>) adapter).getCount() > 0) return true;
            // RecyclerAdapter is excluded here, so an empty RecyclerAdapter never counts as rows
            // through getItemCount; its children are searched instead.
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
        // Each tab is awaited until some shown list under home_content has rows before the next
        // tab is selected.
        for (String tab : new String[]{"rank", "live", "blind"}) {
            home.selectTab(tab);
            waitFor(() -> showsRows(content));
        }
    }

    /**
     * A greeting from the recommended list sends the greeted user one of the greeter's own
     * approved phrases; after 10001 has greeted 阿杰, 10002 may greet 阿杰 too.
     */
    @Test
    public void aGreetingSendsOneOfTheGreetersPhrasesAndIsTheGreetersOwn() throws Exception {
        greetAJie(java.util.Arrays.asList("你好呀，很高兴认识你", "周末有空吗"));
        // The next activity is built as user 10002, whose greeting phrase differs, so the second
        // call expects only that user's phrase.
        new unnamed.PreferenceStore("usersession").putString2("userid", "10002");
        greetAJie(java.util.Collections.singletonList("嗨，交个朋友吧"));
    }

    /**
     * Builds a fresh home, waits for the row naming 阿杰, checks its button reads 打招呼 and taps it,
     * then polls the message list queried with userid=10004 until its newest message is one of the
     * given phrases.
     */
    private static void greetAJie(java.util.List<String> phrases) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View content = home.findViewById(R.id.home_content);
        // A one-element array lets the lambda store the found row, since a lambda can only capture
        // effectively final locals.
        View[] row = new View[1];
        waitFor(() -> (row[0] = rowOf(content, "阿杰")) != null);
        android.widget.TextView button = row[0].findViewById(R.id.hellow_view);
        assertEquals("打招呼", button.getText().toString());
        button.performClick();
        waitFor(() -> {
            com.google.gson.JsonArray chat = StubBackend.ask("message/list", "userid=10004").getAsJsonArray();
            com.google.gson.JsonObject last = chat.get(chat.size() - 1).getAsJsonObject();
            return chat.size() > 1 && phrases.contains(last.get("content").getAsString());
        });
        // The sent message's answer reaches the list (which marks the row messaged) before the next user's list loads.
        StubBackend.allAnswered();
    }

    /** The shown list row that names the user, or null. */
    private static View rowOf(View view, String nickname) {
        // A hidden view returns null at once, so only rows that are shown can be found.
        if (!view.isShown()) return null;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            // A RecyclerView has child views only for the rows it has laid out, so it is laid out
            // before its children are read.
            android.view.ViewGroup list = StubBackend.layOut((android.view.ViewGroup) view, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
                if (name != null && nickname.contentEquals(name.getText())) return list.getChildAt(i);
            }
        }
        // A RecyclerView is also a ViewGroup, so when none of its rows names the user, its
        // children are searched recursively too.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = rowOf(((android.view.ViewGroup) view).getChildAt(i), nickname);
                if (found != null) return found;
            }
        }
        return null;
    }
}
