/*
 * Tests the topic trend list reached from the trends tab, and a trend's share sheet. The trend
 * helper finds a row's TrendsModel by trendid in the adapter's data and returns null when it is
 * absent. Row positions are found as the data index plus getHeaderCount, since adapter positions
 * count the header views first. The like test reopens the topic from the same intent to read the
 * server's counts, and the share test uses the activity controller's recreate to rebuild the
 * screen.
 */
package com.mm.michat.home;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.ui.activity.TopicTrendListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.RecyclerAdapter;
import unnamed.TrendVideoViewHolder;

/** The trends tab's topics against the stand-in backend: topic 美食 holds trends t1 and t3. */
@RunWith(RobolectricTestRunner.class)
public class TrendsTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The intent carries the topic_id extra that the screen loads its trends by.
     */
    private static TopicTrendListActivity topic(Intent intent) {
        return Robolectric.buildActivity(TopicTrendListActivity.class, intent).setup().get();
    }

    private static TrendsModel trend(TopicTrendListActivity screen, String id) {
        RecyclerAdapter<?> rows = (RecyclerAdapter<?>) screen.recyclerView.getAdapter();
        for (Object row : rows.getAllData()) {
            if (((TrendsModel) row).trendid.equals(id)) return (TrendsModel) row;
        }
        return null;
    }

    /** A topic from the trends tab lists its trends, a video as a video row; a like there is counted by the server. */
    @Test
    public void topicListsItsTrendsAndTakesALike() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_bar).findViewWithTag("trends").performClick();
        View page = home.getSupportFragmentManager().findFragmentByTag("trends").getView();
        waitFor(() -> {
            RecyclerView topics = page.findViewById(R.id.recycle_view);
            if (topics == null || topics.getAdapter() == null || topics.getAdapter().getItemCount() < 2) return false;
            // measure(0, 0) gives UNSPECIFIED specs, and the layout at 1080 by 300 then creates
            // the topic rows as children that can be clicked.
            topics.measure(0, 0);
            topics.layout(0, 0, 1080, 300);
            return topics.getChildCount() > 0;
        });
        ((RecyclerView) page.findViewById(R.id.recycle_view)).getChildAt(0).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals("1", sent.getStringExtra("topic_id"));

        TopicTrendListActivity screen = topic(sent);
        RecyclerAdapter<?> rows = (RecyclerAdapter<?>) screen.recyclerView.getAdapter();
        // Both trends must be present, not just a count of 2, before their positions are worked
        // out.
        waitFor(() -> rows.getCount() == 2 && trend(screen, "t1") != null && trend(screen, "t3") != null);
        RecyclerView list = screen.recyclerView.getRecyclerView();
        StubBackend.layOut(list, 4000);
        // Example: with one header, the data row at index 1 sits at adapter position 2.
        int video = rows.getAllData().indexOf(trend(screen, "t3")) + rows.getHeaderCount();
        assertTrue(list.findViewHolderForAdapterPosition(video) instanceof TrendVideoViewHolder);
        int position = rows.getAllData().indexOf(trend(screen, "t1")) + rows.getHeaderCount();
        // The list has asked for its next page, which is empty, before the like.
        waitFor(() -> {
            // The list is laid out again on each poll so that the newest footer row gets bound as
            // the last child.
            View end = StubBackend.layOut(list, 4000).getChildAt(list.getChildCount() - 1);
            return end instanceof android.widget.TextView && "没有更多了".contentEquals(((android.widget.TextView) end).getText());
        });
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_like).performClick();
        // The model's is_up changes first; the redrawn count is awaited on its own below.
        waitFor(() -> "1".equals(trend(screen, "t1").is_up));
        // The liked row is redrawn with the new count.
        waitFor(() -> "2".equals(((android.widget.TextView) StubBackend.layOut(list, 4000)
                .findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_like)).getText().toString()));

        // A new screen from the same intent loads the trends again, so its counts show what the
        // server recorded for the like.
        TopicTrendListActivity again = topic(sent);
        waitFor(() -> trend(again, "t1") != null);
        assertEquals("2", trend(again, "t1").evaluationok);
        assertEquals("1", trend(again, "t1").is_up);
    }

    /** A trend's share sheet comes back after a rotation and answers there: t1 has no link to share. */
    @Test
    public void theShareSheetOfATrendOutlivesARotation() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TopicTrendListActivity.class).putExtra("topic_id", "1");
        org.robolectric.android.controller.ActivityController<TopicTrendListActivity> controller = Robolectric.buildActivity(TopicTrendListActivity.class, intent).setup();
        TopicTrendListActivity screen = controller.get();
        waitFor(() -> trend(screen, "t1") != null);
        RecyclerAdapter<?> rows = (RecyclerAdapter<?>) screen.recyclerView.getAdapter();
        int position = rows.getAllData().indexOf(trend(screen, "t1")) + rows.getHeaderCount();
        StubBackend.layOut(screen.recyclerView.getRecyclerView(), 4000).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_share).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // recreate destroys and rebuilds the activity as a configuration change does, and the
        // sheet must come back from the fragment manager under its tag.
        TopicTrendListActivity rotated = controller.recreate().get();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) rotated.getSupportFragmentManager().findFragmentByTag("TrendShareNewBottomDialog");
        assertTrue(sheet.getDialog().isShowing());
        ((android.app.AlertDialog) sheet.getDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("该动态暂不支持分享", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
