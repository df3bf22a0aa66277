/*
 * Robolectric tests of sending gifts from a user's gift wall, plus package-visible helpers that
 * MountsMedalsGradeGuardsTest reuses. home waits for the server's configuration, fromMenu and next
 * follow the intents a tap starts and build the started screen from them, and row lays a list out
 * so its holders exist. send drives one gift through the count dialog and waits until a toast
 * shows or an activity start is queued. balance asks the gift list request for the money field,
 * which the test compares before and after the sends. Tests run under the StubBackend rule, which
 * seeds the server data.
 */
package com.mm.michat.pay;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.ui.activity.UserGiftWallActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicLong;

import unnamed.GiftApi;
import unnamed.HttpCallback;

/**
 * Gifts from a profile's gift wall: two sends take their price from the balance and show on the
 * wall; too little balance opens quick pay. The seeded user has 500 coins.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftWallTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Reads the last intent this activity started, checks its target class, and builds a set-up
     * activity from that same intent so it receives the extras; a missing start makes intent null
     * and the test fails there.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition only returns holders for rows that are laid out, so the
     * list is first laid out 1920 pixels tall; a row below that height would give null.
     */
    static View row(RecyclerView list, int position) {
        StubBackend.layOut(list, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The grid is looked up again on each call from the fragment of the current pager page, since
     * the shown page decides which grid is meant.
     */
    private static RecyclerView shownGrid(UserGiftWallActivity wall) {
        return ((EasyRecyclerView) wall.fragments.get(wall.viewPager.getCurrentItem()).getView()
                .findViewById(R.id.recyclerView)).getRecyclerView();
    }

    private static void send(UserGiftWallActivity wall, int position, int count) throws Exception {
        // Both wall pages must exist and the shown one must have a view before its grid can be
        // searched.
        waitFor(() -> wall.fragments.size() == 2 && wall.fragments.get(wall.viewPager.getCurrentItem()).getView() != null);
        row(shownGrid(wall), position).performClick();
        // Idling the main looper runs the dialog fragment's pending commit, so the lookup by tag
        // below finds it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View dialog = ((androidx.fragment.app.DialogFragment) wall.getSupportFragmentManager()
                .findFragmentByTag("ChooseGiftCountDialog")).getDialog().getWindow().getDecorView();
        // The plus button is tapped count − 1 times: 2 gives one tap, 1 gives none.
        for (int i = 1; i < count; i++) dialog.findViewById(R.id.tv_plus).performClick();
        // Toasts are reset so the wait below reacts only to this send; it also ends when an
        // activity start is queued, which is how a send that opens quick pay finishes.
        ShadowToast.reset();
        dialog.findViewById(R.id.btn_send).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** The home screen, once the server's configuration (which turns on the points shop) is in. */
    static com.mm.michat.home.ui.activity.HomeActivity home() throws Exception {
        com.mm.michat.home.ui.activity.HomeActivity home = Robolectric.buildActivity(com.mm.michat.home.ui.activity.HomeActivity.class).setup().get();
        // Polls the common preference store until the key reads "1", which only happens after the
        // configuration request has been answered.
        waitFor(() -> "1".equals(new unnamed.PreferenceStore(unnamed.PreferenceStore.COMMON).getString("JIFENSHOP")));
        return home;
    }

    /** Taps the row of the "me" page's box menu with that name, and opens the page it starts. */
    static <T extends Activity> T fromMenu(com.mm.michat.home.ui.activity.HomeActivity home, String name, Class<T> type) throws Exception {
        home.findViewById(R.id.home_tab_bar).findViewWithTag("me").performClick();
        android.view.ViewGroup box = home.findViewById(R.id.gl_boxmenu);
        waitFor(() -> box.getChildCount() > 0);
        // The loop does not stop at a match, so every row with that name gets clicked.
        for (int i = 0; i < box.getChildCount(); i++) {
            if (name.contentEquals(((TextView) box.getChildAt(i).findViewById(R.id.tv_menu_name)).getText())) {
                box.getChildAt(i).performClick();
            }
        }
        // Idles the main looper so that any start the click posted is queued before the next
        // intent is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static long balance() throws Exception {
        // The -1 marks "no answer yet": only a success sets a value of 0 or more, so a failure
        // leaves the wait below unsatisfied.
        AtomicLong money = new AtomicLong(-1);
        new GiftApi().getGiftsList("0", "", "10001", new HttpCallback<com.mm.michat.chat.entity.GiftsListsInfo>() {
            @Override public void onSuccess(com.mm.michat.chat.entity.GiftsListsInfo info) { money.set(Long.parseLong(info.money)); }
            @Override public void onFail(int code, String message) { }
        });
        waitFor(() -> money.get() >= 0);
        return money.get();
    }

    @Test
    public void giftsSentFromTheWallCostTheirPriceAndTooLittleBalanceOpensQuickPay() throws Exception {
        com.mm.michat.home.ui.activity.HomeActivity home = home();
        unnamed.ActivityRouter.openUserInfo(home, "10002");
        android.app.Activity profile = next(home, com.mm.michat.home.ui.activity.OtherUserInfoActivity.class);
        waitFor(() -> profile.findViewById(R.id.stv_moregifts) != null && profile.findViewById(R.id.stv_moregifts).isShown());
        profile.findViewById(R.id.stv_moregifts).performClick();
        UserGiftWallActivity wall = next(profile, UserGiftWallActivity.class);

        send(wall, 0, 2); // two roses, 10 each
        assertEquals(wall.getString(R.string.gift_count_sent), ShadowToast.getTextOfLatestToast());
        send(wall, 1, 1); // a lollipop, 20
        send(wall, 0, 1); // one more rose: the user stands once among its givers
        // 500 − 2 × 10 − 20 − 10 = 450 coins left after the three sends.
        assertEquals(450, balance());
        // The rose row counts 2 + 1 = 3; the wait allows for the wall to refresh after the sends.
        waitFor(() -> "3".equals(((TextView) row(shownGrid(wall), 0).findViewById(R.id.tv_giftnum)).getText().toString()));
        // The second giver head stays hidden because every rose came from the same user.
        assertEquals(View.GONE, row(shownGrid(wall), 0).findViewById(R.id.iv_gift_head2).getVisibility());

        send(wall, 3, 1); // a castle, 1000: too dear, so quick pay opens
        // The castle costs 1000 against 450, so the send opens quick pay instead of charging;
        // leaving it unpaid keeps the balance at 450.
        RechargeTest.quickPayStaysUnpaid(wall);
        assertEquals(450, balance());
    }
}
