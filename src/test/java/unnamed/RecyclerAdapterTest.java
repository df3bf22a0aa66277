/*
 * Tests the shared RecyclerAdapter by calling its create and bind methods directly and also
 * through a real RecyclerView. The paging row at the end switches among more, error and no-more
 * layouts, and binding it fires the matching listener once the main looper runs. Headers take the
 * first positions, and item clicks report positions counted without them. The events field
 * collects the listener calls in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mm.michat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules that every list rests on: paging (more, no more, error and resume), headers, and
 * item clicks counted without headers.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {

    /**
     * Every adapter and view here uses the application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The parent passed to onCreateViewHolder; it is never attached to a window.
     */
    private final FrameLayout parent = new FrameLayout(context);
    private final List<String> events = new ArrayList<>();

    /**
     * Builds an adapter whose rows are text views showing their string.
     */
    private RecyclerAdapter<String> adapter() {
        return new RecyclerAdapter<String>(context) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder2<String>(new TextView(parent.getContext())) {
                    @Override
                    public void setData(String data) {
                        ((TextView) itemView).setText(data);
                    }
                };
            }
        };
    }

    /** Binds the last row (the paging row) and lets its posted show callback run. */
    private BaseViewHolder2 showLastRow(RecyclerAdapter<String> adapter) {
        // The paging row sits after every header and entry, at getItemCount minus one.
        int last = adapter.getItemCount() - 1;
        BaseViewHolder2 holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(last));
        adapter.onBindViewHolder(holder, last);
        // Show callbacks are posted, so they run only when the looper idles.
        ShadowLooper.idleMainLooper();
        return holder;
    }

    @Test
    public void pagingAsksForMoreStopsOnEmptyPageAndResumesAfterError() {
        RecyclerAdapter<String> adapter = adapter();
        // The more listener logs load when the more row is shown.
        adapter.setMore(R.layout.view_more, () -> events.add("load"));
        adapter.setNoMore(R.layout.view_nomore, new RecyclerAdapter.NoMoreListener() {
            public void onNoMoreShow() { events.add("nomore"); }
            public void onNoMoreClick() { }
        });
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            public void onErrorShow() { events.add("error"); }
            public void onErrorClick() { events.add("retry"); }
        });

        adapter.addAll(Arrays.asList("a", "b"));
        // Two entries plus the paging row make three, and the paging row's view type is its layout
        // id.
        assertEquals(3, adapter.getItemCount());
        assertEquals(R.layout.view_more, adapter.getItemViewType(2));
        showLastRow(adapter);
        assertEquals(Arrays.asList("load"), events);

        // Switching to error replaces the more row in place at position 2.
        adapter.setError(R.layout.view_adaptererror);
        assertEquals(R.layout.view_adaptererror, adapter.getItemViewType(2));
        BaseViewHolder2 error = showLastRow(adapter);
        error.itemView.performClick();
        // Showing the error row logs error, and a click logs retry; no further load is asked for.
        assertEquals(Arrays.asList("load", "error", "retry"), events);

        // resumeMore brings the more row back after an error.
        adapter.resumeMore();
        assertEquals(R.layout.view_more, adapter.getItemViewType(2));
        // An empty page means there is nothing more to load, so the paging row turns to no-more.
        adapter.addAll(new ArrayList<>());
        assertEquals(R.layout.view_nomore, adapter.getItemViewType(adapter.getItemCount() - 1));
        showLastRow(adapter);
        assertEquals("nomore", events.get(events.size() - 1));
    }

    @Test
    public void headersComeFirstAndClicksCountEntriesOnly() {
        RecyclerAdapter<String> adapter = adapter();
        adapter.addHeader(new RecyclerAdapter.HeaderBinder() {
            public android.view.View onCreateView(ViewGroup parent) { return new TextView(parent.getContext()); }
            public void onBindView(android.view.View headerView) { ((TextView) headerView).setText("header"); }
        });
        adapter.addAll(Arrays.asList("a", "b"));
        List<Integer> clicked = new ArrayList<>();
        // The listener receives positions among the entries only.
        adapter.setOnItemClickListener(clicked::add);
        assertEquals(1, adapter.getHeaderCount());
        // One header and two entries count as three.
        assertEquals(3, adapter.getItemCount());

        // The header's view type comes from its position, and the header binder fills its view.
        BaseViewHolder2 header = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(header, 0);
        assertEquals("header", ((TextView) header.itemView).getText().toString());

        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(context);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Measuring with an unspecified spec and then laying out at 500 by 1000 makes the list
        // create and bind its visible rows.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        // Adapter position 2 is entry b, behind the header.
        TextView second = (TextView) list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("b", second.getText().toString());
        second.performClick();
        // The click reports 1, the index of b among the entries: position 2 minus one header.
        assertEquals(Arrays.asList(1), clicked);
        // getAllData holds the entries.
        assertTrue(adapter.getAllData().contains("b"));
    }
}
