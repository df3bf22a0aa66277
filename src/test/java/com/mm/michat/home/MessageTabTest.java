package com.mm.michat.home;

import static com.mm.michat.StubBackend.waitFor;

import android.view.View;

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
        waitFor(() -> rows(pages.getItem(0)) == 2);
        pager.setCurrentItem(1);
        waitFor(() -> rows(pages.getItem(1)) == 3);
        pager.setCurrentItem(2);
        waitFor(() -> rows(pages.getItem(2)) == 4);
    }
}
