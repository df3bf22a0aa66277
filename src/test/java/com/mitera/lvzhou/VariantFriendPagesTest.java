/*
 * Puts each variant's friends fragment into the home activity against the stub backend and checks
 * what its first shown list holds. shownList searches the view tree for a visible RecyclerView
 * backed by a RecyclerAdapter, and shownRows turns that into a row count. check swaps a page in,
 * waits for six rows, switches it to its follows tab through the given Runnable, then waits for
 * three. The test checks one page, then that page's nearby tab using the static coordinates on
 * MiChatApplication, then clears them and checks a second page.
 */
package com.mitera.lvzhou;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mitera.lvzhou.fragment.FriendFragment;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.quasalio.aiye.fragment.PlpFriendFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.RecyclerAdapter;

/**
 * The other variants' friends pages: the recommended users, then the follows, from the server;
 * the nearby users, nearest to the device first.
 */
@RunWith(RobolectricTestRunner.class)
public class VariantFriendPagesTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Searches depth-first with children in order and returns the first match. A view that is not
     * shown ends its branch, so lists on hidden tabs are never counted.
     */
    private static RecyclerAdapter<?> shownList(View view) {
        if (!view.isShown()) return null;
        if (view instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() instanceof RecyclerAdapter) {
            return (RecyclerAdapter<?>) ((androidx.recyclerview.widget.RecyclerView) view).getAdapter();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerAdapter<?> list = shownList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    private static int shownRows(View view) {
        RecyclerAdapter<?> list = shownList(view);
        // Returns -1 when no list is shown, so a page with no list yet never matches the awaited
        // counts of 6 or 3.
        return list == null ? -1 : list.getCount();
    }

    private static void check(HomeActivity home, Fragment page, Runnable toFollows) throws Exception {
        // commitNow attaches the fragment at once, so getView on the next line is not null.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.home_content, page).commitNow();
        View root = page.getView();
        waitFor(() -> shownRows(root) == 6);
        toFollows.run();
        waitFor(() -> shownRows(root) == 3);
    }

    @Test
    public void friendPagesListRecommendedUsersAndFollows() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FriendFragment lvzhou = new FriendFragment();
        check(home, lvzhou, () -> lvzhou.showTab("follow"));
        // The nearby users, location allowed and the device last found in Beijing: nearest first.
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        MiChatApplication.latitude = "39.9087";
        MiChatApplication.longitude = "116.3975";
        lvzhou.showTab("nearlist");
        List<String> near = new ArrayList<>();
        // The names are rebuilt on each poll because the adapter may still be filling; clearing
        // first keeps earlier polls from adding duplicates.
        waitFor(() -> {
            near.clear();
            RecyclerAdapter<?> list = shownList(lvzhou.getView());
            for (int i = 0; list != null && i < list.getCount(); i++) near.add(((UserlistInfo) list.getItem(i)).nickname);
            return near.size() == 6;
        });
        assertEquals(Arrays.asList("晴天", "夏至", "安安", "米粒", "阿杰", "老周"), near);
        // The coordinates are static, so they are emptied before the second page is shown.
        MiChatApplication.latitude = MiChatApplication.longitude = "";
        PlpFriendFragment aiye = new PlpFriendFragment();
        check(home, aiye, () -> aiye.showTab("follow"));
    }
}
