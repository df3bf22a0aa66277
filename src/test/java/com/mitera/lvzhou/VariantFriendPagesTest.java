package com.mitera.lvzhou;

import static com.mm.michat.StubBackend.waitFor;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mitera.lvzhou.fragment.FriendFragment;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.quasalio.aiye.fragment.PlpFriendFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.RecyclerAdapter;

/** The other variants' friends pages: the recommended users, then the follows, from the server. */
@RunWith(RobolectricTestRunner.class)
public class VariantFriendPagesTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private static int shownRows(View view) {
        if (!view.isShown()) return -1;
        if (view instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() instanceof RecyclerAdapter) {
            return ((RecyclerAdapter<?>) ((androidx.recyclerview.widget.RecyclerView) view).getAdapter()).getCount();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int rows = shownRows(((ViewGroup) view).getChildAt(i));
                if (rows >= 0) return rows;
            }
        }
        return -1;
    }

    private static void check(HomeActivity home, Fragment page, Runnable toFollows) throws Exception {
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
        PlpFriendFragment aiye = new PlpFriendFragment();
        check(home, aiye, () -> aiye.showTab("follow"));
    }
}
