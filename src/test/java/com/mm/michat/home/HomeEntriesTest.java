package com.mm.michat.home;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.RecyclerAdapter;

@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** The shortvideo tab lists the server's video trends only (one of the four). */
    @Test
    public void shortVideoTabListsTheVideoTrends() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_bar).findViewWithTag("shortvideo").performClick();
        assertEquals("shortvideo", HomeActivity.currentTab);
        View page = home.getSupportFragmentManager().findFragmentByTag("shortvideo").getView();
        EasyRecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> ((RecyclerAdapter<?>) list.getAdapter()).getCount() == 1);
        TextView content = page.findViewById(R.id.tv_content);
        assertEquals("火锅", content.getText().toString());
    }
}
