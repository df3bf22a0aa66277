package com.mm.michat.personal;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.personal.ui.activity.AddGreetingActivity;
import com.mm.michat.personal.ui.activity.GreetingActivity;
import com.mm.michat.personal.ui.activity.GreetingManagerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DeepLinkRouter;

/**
 * The greetings (in://greeting): "add" opens AddGreetingActivity, which refuses an empty phrase
 * and stores a new one on the server, listed on return; the manager deletes a checked one from
 * the server. The seed holds two for 10001 and one for 10002.
 */
@RunWith(RobolectricTestRunner.class)
public class GreetingsTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The adapter's count is read rather than the RecyclerView's children, so it holds even when
     * no rows are laid out.
     */
    private static int rows(Activity page) {
        return ((unnamed.RecyclerAdapter<?>) ((EasyRecyclerView) page.findViewById(R.id.recyclerView)).getAdapter()).getCount();
    }

    private static GreetingActivity openGreetings() {
        // A bare Activity is enough to route the link; only the intent it records is used.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.openUrl("in://greeting", from);
        return Robolectric.buildActivity(GreetingActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** A user with no greetings (10003) sees the manager's empty view, not a spinner that never ends. */
    @Test
    public void theManagerOfNoGreetingsShowsItsEmptyView() throws Exception {
        // The user id is set before any page opens, so every list loaded below is 10003's.
        new unnamed.PreferenceStore("usersession").putString2("userid", "10003");
        GreetingActivity greetings = openGreetings();
        // The title bar's right action starts the manager, whose intent is then read back from the
        // recorded starts.
        greetings.right_1_click();
        GreetingManagerActivity manager = Robolectric.buildActivity(GreetingManagerActivity.class,
                shadowOf(greetings).getNextStartedActivity()).setup().get();
        // The empty view is checked only once every request has been answered, not while the list
        // may still be loading.
        StubBackend.allAnswered();
        EasyRecyclerView list = manager.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }

    @Test
    public void greetingsAreAddedAndRemovedOnTheServer() throws Exception {
        GreetingActivity greetings = openGreetings();
        // The seed holds two greetings for 10001, the user signed in by default.
        waitFor(() -> rows(greetings) == 2);

        greetings.findViewById(R.id.layout_add_greet).performClick();
        Intent addIntent = shadowOf(greetings).getNextStartedActivityForResult().intent;
        AddGreetingActivity add = Robolectric.buildActivity(AddGreetingActivity.class, addIntent).setup().get();
        add.findViewById(R.id.tv_submit).performClick();
        // No wait is needed: an empty phrase is refused at once with a toast and the page stays
        // open.
        assertEquals("请输入招呼语", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_greet)).setText("一起去看电影吧");
        add.findViewById(R.id.tv_submit).performClick();
        waitFor(add::isFinishing);
        // The add page was started for a result; handing that result back is what makes the list
        // reload, here to three rows.
        shadowOf(greetings).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> rows(greetings) == 3);

        greetings.right_1_click();
        GreetingManagerActivity manager = Robolectric.buildActivity(GreetingManagerActivity.class,
                shadowOf(greetings).getNextStartedActivity()).setup().get();
        RecyclerView list = ((EasyRecyclerView) manager.findViewById(R.id.recyclerView)).getRecyclerView();
        // Layout creates the view holder at position 0, whose checkbox marks that greeting for
        // deletion.
        StubBackend.layOut(list, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_hint).performClick();
        // The manager's right action only opens a confirm dialog; the delete request goes out on
        // its confirm button.
        manager.right_1_click();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "成功删除".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh page reloads from the server, so two rows show the delete was stored there and
        // not only removed from the screen.
        GreetingActivity again = openGreetings();
        waitFor(() -> rows(again) == 2);

        // Another user has their own phrases: one, and none of 10001's.
        new unnamed.PreferenceStore("usersession").putString2("userid", "10002");
        GreetingActivity other = openGreetings();
        waitFor(() -> rows(other) == 1);
    }
}
