/*
 * Robolectric tests that enter a live room through LiveRoomTest.enter, tap one room control each,
 * and check the dialog fragment that control opens, found by its fragment tag. Dialog views come
 * from LiveRoomTest.dialogView or the local shown helper, which poll with StubBackend.waitFor
 * until the fragment's dialog exists. Web dialogs are checked by fetching the URL that the shadow
 * WebView last loaded and searching the returned HTML for the expected values. The StubBackend
 * rule serves every page and list the dialogs load, and leaveRooms destroys the rooms a test
 * opened so none outlives it.
 */
package com.mm.michat.liveroom;

import static com.mm.michat.StubBackend.waitFor;
import static com.mm.michat.liveroom.LiveRoomTest.dialogView;
import static com.mm.michat.liveroom.LiveRoomTest.grid;
import static com.mm.michat.liveroom.LiveRoomTest.rows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.liveroom.ui.LiveRoomActivity;
import com.mm.michat.zego.ui.OpenGuardActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.ApiClient;
import unnamed.LiveUtils;

/**
 * The room's further dialogs, each opened from the room by its control.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomDialogsTest {

    /**
     * A new StubBackend is made for each test, and every waitFor and fetched URL below talks to
     * it.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    @After
    public void leaveRooms() {
        // Opened rooms live in LiveRoomTest's static opened list, so a throwaway instance can
        // destroy them; without this, rooms entered here would stay alive into later tests.
        new LiveRoomTest().leaveRooms();
    }

    /** The online users' tab: a list that is itself a page. */
    static RecyclerView usersPage(ViewPager pages) {
        // Only the pager's direct children are scanned; the method returns null until the users
        // page is attached, which the callers' waitFor conditions treat as not ready yet.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i) instanceof RecyclerView) return (RecyclerView) pages.getChildAt(i);
        }
        return null;
    }

    /**
     * Reads the whole response as UTF-8 and turns an IOException into an unchecked AssertionError,
     * so callers need not declare it and a failed read fails the test.
     */
    static String fetch(String url) {
        try (java.io.InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A gift puts the anchor on the week star page; the audience count opens the contribution ranks and the online users. */
    @Test
    public void audienceCountOpensRanksAndUsers() throws Exception {
        LiveRoomActivity room = LiveRoomTest.enter("normal");
        room.findViewById(R.id.txt_gift).performClick();
        View gift = dialogView(room, "giving_gift");
        waitFor(() -> grid(gift) != null && grid(gift).getChildCount() > 0);
        GridView gifts = grid(gift);
        // Selecting child 0 with its own position and id picks the sheet's first gift before the
        // send button is pressed.
        gifts.performItemClick(gifts.getChildAt(0), 0, gifts.getItemIdAtPosition(0));
        gift.findViewById(R.id.btn_gift_send).performClick();
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("giving_gift")).dismiss();

        room.findViewById(R.id.txt_week_star).performClick();
        // Robolectric's WebView shadow only records the URL, so the page is fetched separately
        // below.
        String weekUrl = shadowOf((WebView) dialogView(room, "week_star").findViewById(R.id.web_view)).getLastLoadedUrl();
        // Polls until the anchor's nick name shows as a list item followed by a space, meaning the
        // gift sent above has been counted on the week star page.
        waitFor(() -> fetch(weekUrl).contains("<li>" + room.roomInfo.nick_name + " "));
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("week_star")).dismiss();

        room.findViewById(R.id.txt_look_num).performClick();
        View dialog = dialogView(room, "rank_and_user");
        ViewPager pages = dialog.findViewById(R.id.viewPager);
        // The dialog has two pages: the contribution ranks first and the online users second.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        // findViewById returns the first match in the tree, which here is the ranks page's list,
        // expected to hold one row.
        waitFor(() -> dialog.findViewById(R.id.recycler_view) != null && rows(dialog.findViewById(R.id.recycler_view)) == 1);
        pages.setCurrentItem(1);
        // Idling the main looper lets the pager create and attach the users page after switching
        // to it.
        ShadowLooper.idleMainLooper();
        waitFor(() -> usersPage(pages) != null && usersPage(pages).getAdapter().getItemCount() > 1);
        int online = usersPage(pages).getAdapter().getItemCount();
        // The nested getChildAt path walks the indicator's view tree to the text of the online
        // users' tab; it depends on that layout's child order, and the title must carry the count
        // the adapter reports.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.magic_indicator)).getChildAt(0);
        waitFor(() -> ("在线用户(" + online + ")").equals(
                ((TextView) ((ViewGroup) ((ViewGroup) navigator.getChildAt(0)).getChildAt(1)).getChildAt(1)).getText().toString()));
    }

    /** The lucky draw loads the page that the server makes from the turntable and the balance. */
    @Test
    public void luckyDrawLoadsTheServersPage() throws Exception {
        LiveRoomActivity room = LiveRoomTest.enter("normal");
        room.findViewById(R.id.txt_luck).performClick();
        WebView web = dialogView(room, "luck_turntable").findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must lie under the API base and carry room_id=r1, the id of the room that enter
        // chose.
        assertTrue(url, url.startsWith(ApiClient.getBaseUrl()) && url.contains("room_id=r1"));
        String page;
        try (java.io.InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The page must name the price per spin and a prize, and show the balance that the
        // gift-list call reports right now.
        assertTrue(page, page.contains("每次 20 聊币") && page.contains("<li>50聊币</li>") && page.contains("余额 " + LiveRoomTest.balance()));
    }

    /** The challenge loads the server's page of the room's checkpoints; its help lists the rules that the server holds. */
    @Test
    public void challengeShowsThePageAndItsRules() throws Exception {
        LiveRoomActivity room = LiveRoomTest.enter("normal");
        waitFor(() -> room.activity != null);
        // resetCheckTime is called before each of the two taps in this test that opens a dialog.
        LiveUtils.resetCheckTime();
        room.findViewById(R.id.txt_challenge).performClick();
        View challenge = dialogView(room, "anchor_challenge");
        String url = shadowOf((WebView) challenge.findViewById(R.id.web_view)).getLastLoadedUrl();
        String page;
        try (java.io.InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The fetched page must carry the room's title and the second checkpoint's target.
        assertTrue(page, page.contains("夜聊电台") && page.contains("<li>第二关 目标 500 聊币</li>"));
        LiveUtils.resetCheckTime();
        challenge.findViewById(R.id.iv_help).performClick();
        TextView desc = dialogView(room, "anchor_challenge_desc").findViewById(R.id.tv_desc);
        // The help text is matched across a line break, so it must hold the rule lines in this
        // order.
        assertTrue(desc.getText().toString(), desc.getText().toString().contains("每关达成后开启一个宝箱\n宝箱里的礼物"));
    }

    /** The lucky cat loads the server's page of the room and the balance. */
    @Test
    public void luckyCatLoadsTheServersPage() throws Exception {
        LiveRoomActivity room = LiveRoomTest.enter("normal");
        room.findViewById(R.id.txt_lucky_cat).performClick();
        // The URL is read and fetched in one step; the page must name the room and the current
        // balance.
        String page = fetch(shadowOf((WebView) dialogView(room, "lucky_cat").findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(page, page.contains("夜聊电台 招财猫") && page.contains("余额 " + LiveRoomTest.balance()));
    }

    /**
     * The room's guards: the dialog lists the anchor's two guards and words its button with the
     * user's own guard's end; the button opens the guard page, whose 开通 picks a month and pays
     * at the guard cashier, with the pay ways that the server offers (the order stays unpaid).
     */
    @Test
    public void guardsAreListedAndTheMonthIsPaidAtTheCashier() throws Exception {
        LiveRoomActivity room = LiveRoomTest.enter("normal");
        room.findViewById(R.id.txt_guard).performClick();
        View guards = dialogView(room, "live_guard");
        // The guard list must hold exactly the anchor's two guards before the button text is
        // checked.
        waitFor(() -> rows(guards.findViewById(R.id.recycler_view_outline)) == 2);
        TextView button = guards.findViewById(R.id.rb_guard);
        // The button text is a date as four, two and two digits separated by slashes, followed by
        // the renewal wording.
        assertTrue(button.getText().toString(), button.getText().toString().matches("\\d{4}/\\d{2}/\\d{2}到期延续"));
        button.performClick();
        // The tap only records the started intent, so the guard page is built from it here.
        OpenGuardActivity page = Robolectric.buildActivity(OpenGuardActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        waitFor(() -> page.tv_silver_status.getText().toString().startsWith("到期时间"));
        page.findViewById(R.id.rb_guard).performClick();
        View month = shown(page, "PayGuardMonthDialog");
        // The month dialog offers one pay way, which is tapped before paying.
        waitFor(() -> rows(month.findViewById(R.id.rv_pay_type)) == 1);
        LiveRoomTest.tapRow(month.findViewById(R.id.rv_pay_type), 0);
        month.findViewById(R.id.rb_guard).performClick();
        View cashier = shown(page, "pay_guard");
        // The cashier must list two pay ways; its pay button then only raises a toast, so no order
        // is paid.
        waitFor(() -> rows(cashier.findViewById(R.id.rv_pay_type)) == 2);
        cashier.findViewById(R.id.rb_guard).performClick();
        waitFor(() -> "支付宝支付不可用".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Unlike dialogView, this works on any FragmentActivity and does not require the dialog to be
     * showing, only created; it returns the decor view so findViewById searches the whole window.
     */
    private static View shown(androidx.fragment.app.FragmentActivity page, String tag) throws Exception {
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }
}
