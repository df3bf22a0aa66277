/*
 * Robolectric tests and shared helpers for the live room, each test run against its own
 * StubBackend. enter builds HomeActivity, asks the server for the list's rooms, taps the first
 * room's cover through tapCover, builds LiveRoomActivity from the started intent and records its
 * controller in the static opened list, which leaveRooms empties after each test. The other
 * helpers find dialog views by fragment tag, count and tap EasyRecyclerView rows after laying them
 * out, find a shown GridView, and read the balance through the gift-list call. Every asynchronous
 * answer is polled with StubBackend.waitFor rather than assumed, and LiveRoomDialogsTest reuses
 * these statics.
 */
package com.mm.michat.liveroom;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.liveroom.ui.LiveManagerListActivity;
import com.mm.michat.liveroom.ui.NoLiveAnchorActivity;
import com.mm.michat.liveroom.fragment.LiveListFragment;

import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.ui.LiveRoomActivity;
import com.mm.michat.pay.RechargeTest;
import com.mm.michat.zego.fragment.GivingGifFragment;
import com.mm.michat.zego.fragment.RankAverageFragment;
import com.mm.michat.zego.keyword.MsgKeywordIntercept;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.mm.michat.chat.entity.GiftsListsInfo;

import unnamed.ApiClient;
import unnamed.GiftApi;
import unnamed.HttpCallback;
import unnamed.LiveUtils;
import unnamed.RecyclerAdapter;

/**
 * The live room against the stand-in backend: entering a room of the live list, its messages and
 * send box, and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Static so that LiveRoomDialogsTest shares it; enter adds every room it builds so leaveRooms
     * can destroy it.
     */
    static final List<ActivityController<LiveRoomActivity>> opened = new ArrayList<>();

    @After
    public void leaveRooms() {
        for (ActivityController<LiveRoomActivity> controller : opened) {
            controller.destroy();
        }
        // The list is static, so without clearing it destroyed controllers would be destroyed
        // again after the next test.
        opened.clear();
    }

    /** The rooms of a live list (key "normal" or "blind"), as the list loads them. */
    static List<LiveListInfo> rooms(String key) throws Exception {
        // The one-element array lets the anonymous callback hand the answer back; onFail leaves it
        // null, so waitFor keeps polling.
        LiveListReqParam[] got = new LiveListReqParam[1];
        // Asks for page 0 with a fresh request parameter, the same call the list itself makes.
        ApiClient.getInstance().getLiveList(key, new LiveListReqParam(), 0, new HttpCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam param) {
                got[0] = param;
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        waitFor(() -> got[0] != null);
        return got[0].alldataList;
    }

    /**
     * Taps the cover of a room in the first list of the home screen's tab ("live" or "blind") and
     * returns what the tap starts; the row's label is checked first.
     */
    static Intent tapCover(HomeActivity home, String tab, String roomId, String label) throws Exception {
        home.selectTab(tab);
        View[] row = new View[1];
        // Each polling round rescans every LiveListFragment under the tab's fragment, using an
        // empty list while that fragment is not yet added.
        waitFor(() -> {
            Fragment page = home.getSupportFragmentManager().findFragmentByTag(tab);
            for (Fragment list : page == null ? new ArrayList<Fragment>() : page.getChildFragmentManager().getFragments()) {
                if (list instanceof LiveListFragment && ((LiveListFragment) list).recyclerView != null) {
                    RecyclerView recycler = ((LiveListFragment) list).recyclerView.getRecyclerView();
                    RecyclerAdapter<?> adapter = (RecyclerAdapter<?>) recycler.getAdapter();
                    // Adapter positions include header rows, so a room is at headerCount plus its
                    // item index; with one header, item 0 sits at adapter position 1.
                    for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                        if (roomId.equals(((LiveListInfo) adapter.getItem(i)).room_id)) {
                            // Scrolling first binds the row; an unbound row has no holder, leaves
                            // row null, and the poll tries again.
                            recycler.scrollToPosition(adapter.getHeaderCount() + i);
                            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(adapter.getHeaderCount() + i);
                            row[0] = holder == null ? null : holder.itemView;
                        }
                    }
                }
            }
            // If the room appears in several lists, the last match found is the row that is used.
            return row[0] != null;
        });
        // Blind-date rows carry their label in tv_live_type, other rows in txt_live_type.
        TextView type = row[0].findViewById(tab.equals("blind") ? R.id.tv_live_type : R.id.txt_live_type);
        assertEquals(label, type.getText().toString());
        row[0].findViewById(R.id.img_cover).performClick();
        // The cover tap only records the intent; callers build or inspect the activity from it.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Enters the first room of the home screen's live or blind-date list by a tap on its cover. */
    static LiveRoomActivity enter(String key) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Key "blind" maps to tab "blind" and label "直播"; any other key maps to tab "live" and
        // label "直播中".
        Intent intent = tapCover(home, key.equals("blind") ? "blind" : "live", rooms(key).get(0).room_id,
                key.equals("blind") ? "直播" : "直播中");
        ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        opened.add(controller);
        LiveRoomActivity room = controller.get();
        // The room counts as entered once its chat holds two messages, the second being the entry
        // message that the first test checks.
        waitFor(() -> room.chatMsgAdapter.getItemCount() == 2);
        return room;
    }

    @Test
    public void entersARoomSendsMessagesAndLeaves() throws Exception {
        LiveRoomActivity room = enter("normal");
        TextView liveId = room.findViewById(R.id.txt_live_id);
        assertEquals("r1", liveId.getText().toString());
        assertTrue(room.chatMsgAdapter.getData().get(1).getMsgContent().contains("进入"));
        assertEquals("小林", room.chatMsgAdapter.getData().get(1).getNickname());
        // Waits until the keyword list is loaded, since the sensitive-word send below depends on
        // it.
        waitFor(() -> MsgKeywordIntercept.getInstance().isNeedIntercept("微信"));

        room.findViewById(R.id.txt_say).performClick();
        TextView edit = room.sendMsgDialog.edit_send_text;
        edit.setText("   ");
        room.sendMsgDialog.findViewById(R.id.txt_send_msg).performClick();
        // A text of only spaces is not sent, so the count stays at 2.
        assertEquals(2, room.chatMsgAdapter.getItemCount());

        edit.setText("加我微信吧");
        room.sendMsgDialog.findViewById(R.id.txt_send_msg).performClick();
        // The blocked word keeps the count at 2 and raises a toast instead.
        assertEquals(2, room.chatMsgAdapter.getItemCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("敏感"));

        edit.setText("你真是个笨蛋");
        room.sendMsgDialog.findViewById(R.id.txt_send_msg).performClick();
        waitFor(() -> room.chatMsgAdapter.getItemCount() == 3);
        // This text is sent, but it is added with its last word masked.
        assertEquals("你真是个***", room.chatMsgAdapter.getData().get(2).getMsgContent());

        // Waits until the server lists user 10001 among the members, so the check after leaving
        // has a change to observe.
        waitFor(() -> StubBackend.ask("live/members", "room_id=r1").toString().contains("\"userId\":\"10001\""));
        room.findViewById(R.id.img_live_exit).performClick();
        waitFor(room::isFinishing);
        // The closed room no longer lists the user among its members.
        opened.remove(0).destroy();
        waitFor(() -> !StubBackend.ask("live/members", "room_id=r1").toString().contains("\"userId\":\"10001\""));
    }

    /** The live list's covers: a live room's opens the room, an ended one's (回放) the anchor's not-live page. */
    @Test
    public void listCoversOpenLiveRoomsAndEndedOnes() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Room r2 shows 直播中 and opens LiveRoomActivity; r4 shows 回放 and opens
        // NoLiveAnchorActivity.
        assertEquals(LiveRoomActivity.class.getName(), tapCover(home, "live", "r2", "直播中").getComponent().getClassName());
        assertEquals(NoLiveAnchorActivity.class.getName(), tapCover(home, "live", "r4", "回放").getComponent().getClassName());
    }

    /**
     * Returns -1 while the list has no adapter yet, so a wait for a count cannot pass before the
     * list is set up.
     */
    static int rows(EasyRecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getRecyclerView().getAdapter();
        return adapter == null ? -1 : ((RecyclerAdapter<?>) adapter).getCount();
    }

    static void tapRow(EasyRecyclerView list, int position) {
        RecyclerView recycler = list.getRecyclerView();
        // Laying out at height 1920 binds the visible rows so the holder at the position exists;
        // the position is used as given, with no header offset.
        StubBackend.layOut(recycler, 1920);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the online members and taps the second one (the first is the user), whose manager menu is then shown. */
    static Dialog managerMenuOfAMember(LiveRoomActivity room, int members) throws Exception {
        // The online list opens as a plain Dialog, so it is taken as the latest shown dialog.
        room.findViewById(R.id.txt_online).performClick();
        Dialog online = ShadowDialog.getLatestDialog();
        EasyRecyclerView list = online.findViewById(R.id.recyclerView);
        // members is the expected row count; row 0 is the user, so row 1 is the first other
        // member.
        waitFor(() -> rows(list) == members);
        tapRow(list, 1);
        // The menu counts as open once a newer dialog has replaced the online list as the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != online);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A manager mutes and removes a member from the menu's rows; the server's lists change, and
     * the record shows when each happened.
     */
    @Test
    public void membersAreMutedAndRemoved() throws Exception {
        LiveRoomActivity room = enter("normal");
        Dialog menu = managerMenuOfAMember(room, 3);
        // Each of the four menu rows must carry text.
        for (int id : new int[]{R.id.tv_manager_history, R.id.tv_forbidden, R.id.tv_kick, R.id.tv_cancel}) {
            assertTrue(((TextView) menu.findViewById(id)).getText().length() > 0);
        }
        menu.findViewById(R.id.tv_forbidden).performClick();
        // Muting adds one chat message, bringing the count from 2 to 3; the removal then brings it
        // to 4.
        waitFor(() -> room.chatMsgAdapter.getItemCount() == 3);
        managerMenuOfAMember(room, 3).findViewById(R.id.tv_kick).performClick();
        waitFor(() -> room.chatMsgAdapter.getItemCount() == 4);
        // After the removal the online list holds two rows, so the menu is awaited with 2.
        managerMenuOfAMember(room, 2).findViewById(R.id.tv_manager_history).performClick();

        Intent intent = shadowOf(room).getNextStartedActivity();
        LiveManagerListActivity record = Robolectric.buildActivity(LiveManagerListActivity.class, intent).setup().get();
        EasyRecyclerView muted = record.findViewById(R.id.recyclerView);
        waitFor(() -> rows(muted) == 1);
        String mutedAt = endTime(muted);
        // Switching to the removed tab reuses the same recyclerView id, so it is looked up again.
        record.findViewById(R.id.tv_removed).performClick();
        EasyRecyclerView removed = record.findViewById(R.id.recyclerView);
        waitFor(() -> rows(removed) == 1);
        String removedAt = endTime(removed);
        // The time format is fixed width, so comparing the strings orders them by time: the mute
        // must come before the removal.
        assertTrue(mutedAt + " " + removedAt, mutedAt.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d") && mutedAt.compareTo(removedAt) < 0);
    }

    /** The time that the first row of a muted or removed list shows. */
    static String endTime(EasyRecyclerView list) {
        // Lays the list out first so the first row's holder exists.
        StubBackend.layOut(list.getRecyclerView(), 1920);
        return ((TextView) list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_end_time)).getText().toString();
    }

    /**
     * Sends the first gift of the open gift sheet, waits until the balance falls and the sheet
     * shows it, checks that the gift shows in the room's messages, and closes the sheet.
     */
    static void sendFirstGift(LiveRoomActivity room) throws Exception {
        // The balance and message count are read before sending, to compare against afterwards.
        int before = balance();
        int messages = room.chatMsgAdapter.getItemCount();
        View sheet = dialogView(room, "giving_gift");
        waitFor(() -> grid(sheet) != null && grid(sheet).getChildCount() > 0);
        GridView gifts = grid(sheet);
        gifts.performItemClick(gifts.getChildAt(0), 0, gifts.getItemIdAtPosition(0));
        sheet.findViewById(R.id.btn_gift_send).performClick();
        // The gift is done once one message has been added; that new message is at index messages.
        waitFor(() -> room.chatMsgAdapter.getItemCount() == messages + 1);
        int after = balance();
        assertTrue(after < before);
        // The sheet's money text must end with a space and the balance the server now reports.
        assertTrue(((TextView) sheet.findViewById(R.id.tv_money)).getText().toString().endsWith(" " + after));
        assertTrue(room.chatMsgAdapter.getData().get(messages).getMsgContent().startsWith("送出 "));
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("giving_gift")).dismiss();
    }

    /** The user's balance, as the server reports it with the gift list. */
    static int balance() throws Exception {
        String[] money = new String[1];
        // The arguments are passed as they stand; only the money field of the answer is used.
        new GiftApi().getGiftList("0", "live", "10006", new HttpCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo info) {
                money[0] = info.money;
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        waitFor(() -> money[0] != null);
        // The money string is parsed as an int, so the server must report a whole number.
        return Integer.parseInt(money[0]);
    }

    static View dialogView(LiveRoomActivity room, String tag) throws Exception {
        // All three must hold: the fragment exists, its dialog is created, and the dialog is
        // showing.
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null
                && ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().isShowing());
        // The decor view is returned so findViewById searches the dialog's whole window.
        return ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** The grid of a page (a category, or 背包 the bag) of the room's open gift sheet, once shown. */
    static GridView pageGrid(LiveRoomActivity room, String key) {
        // Returns null while no page with that key has a view, so callers poll until the page is
        // created.
        for (Fragment page : room.getSupportFragmentManager().findFragmentByTag("giving_gift").getChildFragmentManager().getFragments()) {
            if (key.equals(((GivingGifFragment) page).getCurrentKey()) && page.getView() != null) return grid(page.getView());
        }
        return null;
    }

    static GridView grid(View view) {
        // Depth-first, this returns the first GridView that is shown; isShown skips grids in
        // hidden pages.
        if (view instanceof GridView && view.isShown()) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A gift and red envelopes take their price from the balance, until it is too little, and an
     * envelope in the room is grabbed; the
     * online box opens once and then shows the server's refusal; the wish list counts the gift,
     * the room's rank and PK rank show today's giver, and the turntable
     * is paid from what is left.
     */
    @Test
    public void giftsEnvelopesAndBox() throws Exception {
        LiveRoomActivity room = enter("normal");
        // Before a gift here the user is not in this show's averaged (均分) rank, which one point
        // enters; a gift to its anchor outside the room does not count.
        StubBackend.ask("gift/send", "userid=10006&giftid=2&num=1");
        room.findViewById(R.id.txt_rank).performClick();
        ViewPager ranks = dialogView(room, "live_rank").findViewById(R.id.viewPager);
        waitFor(() -> ranks.getAdapter() != null && ranks.getAdapter().getCount() == 3);
        // Page index 2 is the averaged rank.
        ranks.setCurrentItem(2);
        Fragment rankDialog = room.getSupportFragmentManager().findFragmentByTag("live_rank");
        Fragment[] average = new Fragment[1];
        // Keeps polling until a RankAverageFragment has bound its views and both texts match; a
        // mismatch returns false and the poll retries.
        waitFor(() -> {
            for (Fragment page : rankDialog.getChildFragmentManager().getFragments()) {
                if (page instanceof RankAverageFragment && ((RankAverageFragment) page).tv_user_disparity_text != null) {
                    average[0] = page;
                    return "未上榜".equals(((RankAverageFragment) page).tv_ranking.getText().toString())
                            && "贡献值 1可上榜".equals(((RankAverageFragment) page).tv_user_disparity_text.getText().toString());
                }
            }
            return false;
        });
        // 我要上榜 opens the gift sheet.
        average[0].getView().findViewById(R.id.rb_user_rush_rank).performClick();
        // The rank page's button opened the gift sheet, whose pager is taken before the rank
        // dialog is dismissed.
        ViewPager tabs = dialogView(room, "giving_gift").findViewById(R.id.viewPager);
        ((DialogFragment) rankDialog).dismiss();
        // resetCheckTime is called again before each later step that opens a dialog.
        LiveUtils.resetCheckTime();

        // The bag's tab offers its prop bag and its fans bag, which names what it gives; opened,
        // the fans bag puts that in the bag and is offered no more.
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() > 1);
        // The last tab is the bag, and showing it opens the fans bag dialog.
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        assertEquals("玫瑰*2", ((TextView) dialogView(room, "fans_prop_bag").findViewById(R.id.tv_gif)).getText().toString());
        dialogView(room, "fans_prop_bag").findViewById(R.id.rb_sure).performClick();
        // After the fans bag is opened, the prop bag dialog shows with its open button.
        assertEquals("打开", ((TextView) dialogView(room, "prop_bag").findViewById(R.id.rb_sure)).getText().toString());
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("prop_bag")).dismiss();
        // The open sheet's bag takes what the fans bag gave.
        waitFor(() -> pageGrid(room, "背包") != null && pageGrid(room, "背包").getChildCount() == 1
                && "x5".equals(((TextView) pageGrid(room, "背包").getChildAt(0).findViewById(R.id.tv_giftprice)).getText().toString()));
        tabs.setCurrentItem(0);
        // Back on the first category, sendFirstGift spends from the balance and closes the sheet.
        sendFirstGift(room);

        // A bag gift sent takes its count off the open sheet's bag.
        room.findViewById(R.id.txt_gift).performClick();
        View sheet = dialogView(room, "giving_gift");
        ViewPager again = sheet.findViewById(R.id.viewPager);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() > 1);
        again.setCurrentItem(again.getAdapter().getCount() - 1);
        dialogView(room, "prop_bag");
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("prop_bag")).dismiss();
        // On reopening, the bag shows only the prop bag; the fans bag is no longer offered.
        assertNull(room.getSupportFragmentManager().findFragmentByTag("fans_prop_bag"));
        GridView[] bag = new GridView[1];
        // The assignment inside the condition keeps the grid for the taps that follow.
        waitFor(() -> (bag[0] = pageGrid(room, "背包")) != null && bag[0].getChildCount() == 1
                && "x5".equals(((TextView) bag[0].getChildAt(0).findViewById(R.id.tv_giftprice)).getText().toString()));
        bag[0].performItemClick(bag[0].getChildAt(0), 0, 0);
        sheet.findViewById(R.id.btn_gift_send).performClick();
        // Sending one bag gift lowers its count from x5 to x4.
        waitFor(() -> "x4".equals(((TextView) bag[0].getChildAt(0).findViewById(R.id.tv_giftprice)).getText().toString()));
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("giving_gift")).dismiss();

        room.findViewById(R.id.txt_pk_rank).performClick();
        View pk = dialogView(room, "PkRankList");
        waitFor(() -> pk.findViewById(R.id.recycler_list) != null && rows(pk.findViewById(R.id.recycler_list)) == 1);
        EasyRecyclerView pkRows = pk.findViewById(R.id.recycler_list);
        // Laid out so the first row's holder exists to read.
        StubBackend.layOut(pkRows.getRecyclerView(), 1920);
        View first = pkRows.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小林", ((TextView) first.findViewById(R.id.tv_nickname)).getText().toString());
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("PkRankList")).dismiss();
        LiveUtils.resetCheckTime();

        room.findViewById(R.id.txt_devote_top).performClick();
        Dialog devote = ShadowDialog.getLatestDialog();
        // The contribution list opens as a plain Dialog and must hold one row.
        waitFor(() -> rows(devote.findViewById(R.id.recyclerView)) == 1);
        devote.dismiss();

        room.findViewById(R.id.txt_wishlist).performClick();
        ViewGroup wishes = dialogView(room, "luck_wishlist_viewer").findViewById(R.id.ll_rows);
        waitFor(() -> wishes.getChildCount() == 1);
        // The wish list counts both roses sent so far against a target of 10.
        assertEquals("玫瑰  2/10", ((TextView) wishes.getChildAt(0)).getText().toString());
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("luck_wishlist_viewer")).dismiss();

        waitFor(() -> room.activity != null);
        int left = balance();
        // Worked example: with a balance of 350 the loop runs for sent 0 to 3; sends 0, 1 and 2
        // succeed at the default 100 each, send 3 fails, and 50 (350 % 100) is left.
        for (int sent = 0; sent <= left / 100; sent++) {
            room.findViewById(R.id.txt_envelopes).performClick();
            View envelopes = dialogView(room, "send_envelopes");
            EasyRecyclerView amounts = envelopes.findViewById(R.id.recycler_view);
            waitFor(() -> amounts.getRecyclerView().getAdapter() != null && amounts.getRecyclerView().getAdapter().getItemCount() == 3);
            // The cells and tips are checked only in the first round.
            if (sent == 0) {
                // Each amount reads on its cell's background, the chosen one (*) set apart; the tips icon shows and opens the tips.
                RecyclerView cells = StubBackend.layOut(amounts.getRecyclerView(), 1920);
                StringBuilder read = new StringBuilder();
                for (int i = 0; i < 3; i++) {
                    View cell = cells.findViewHolderForAdapterPosition(i).itemView;
                    TextView money = cell.findViewById(R.id.tv_money);
                    assertTrue(money.getParent() == cell.findViewById(R.id.ll_money));
                    read.append(money.getText()).append(((TextView) cell.findViewById(R.id.tv_money_text)).getText())
                            .append(money.getCurrentTextColor() == android.graphics.Color.parseColor("#FF2A3C") ? "* " : " ");
                }
                // The first amount, 100, is the one shown as chosen, which the worked example
                // above depends on.
                assertEquals("100聊币* 200聊币 500聊币 ", read.toString());
                android.widget.ImageView tips = envelopes.findViewById(R.id.iv_tips);
                assertTrue(tips.getDrawable() != null);
                tips.performClick();
                // The tips open in their own window, so the last window view must hold the tips
                // text.
                List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
                assertTrue(windows.get(windows.size() - 1).findViewById(R.id.tv_tips) != null);
                tips.performClick();
            }
            envelopes.findViewById(R.id.rb_send).performClick();
            // Rounds before the last succeed with a toast; the toast is reset so the next round's
            // wait sees a new one.
            if (sent < left / 100) {
                waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
                ShadowToast.reset();
            } else {
                // Too little balance: the server's 余额不足 shows and quick pay opens.
                waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
                RechargeTest.quickPayStaysUnpaid(room);
                ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("send_envelopes")).dismiss();
            }
            // Each round waits until the envelope dialog is gone before tapping again.
            waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("send_envelopes") == null);
        }
        // After the failed round the balance is the remainder below 100.
        assertEquals(left % 100, balance());
        waitFor(() -> room.findViewById(R.id.txt_grab_envelopes).isShown());
        room.findViewById(R.id.txt_grab_envelopes).performClick();
        dialogView(room, "receive_envelopes");
        // The grabbed envelope adds 10; balance throws a checked exception, so it is caught in
        // this condition and counts as not ready.
        waitFor(() -> {
            try {
                return balance() == left % 100 + 10;
            } catch (Exception e) {
                return false;
            }
        });
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("receive_envelopes")).dismiss();

        // A gift dearer than what is left (跑车, 300, the first of the sheet's page 豪华) opens quick pay.
        room.findViewById(R.id.txt_gift).performClick();
        ViewPager categories = dialogView(room, "giving_gift").findViewById(R.id.viewPager);
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 1);
        // The 豪华 page is found by its key rather than by a fixed index.
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) categories.getAdapter()).getItem(i);
            if ("豪华".equals(((GivingGifFragment) page).getCurrentKey())) categories.setCurrentItem(i);
        }
        GridView[] dear = new GridView[1];
        // That page holds two gifts, and the first is selected.
        waitFor(() -> (dear[0] = pageGrid(room, "豪华")) != null && dear[0].getChildCount() == 2);
        dear[0].performItemClick(dear[0].getChildAt(0), 0, 0);
        // Quick pay opens at most once a second: the envelope's opened it a moment ago.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        dialogView(room, "giving_gift").findViewById(R.id.btn_gift_send).performClick();
        // Sending the unaffordable gift opens quick pay, which stays unpaid.
        RechargeTest.quickPayStaysUnpaid(room);
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("giving_gift")).dismiss();
        ShadowToast.reset();

        int beforeSpin = balance();
        room.findViewById(R.id.txt_turntable).performClick();
        View turntable = dialogView(room, "luckturntable");
        turntable.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || ((TextView) ((ViewGroup) turntable.findViewById(R.id.ll_rows)).getChildAt(0)).getText().length() > 0);
        // A spin costs 20: with at least 20 left no toast is expected, otherwise 余额不足.
        assertEquals(beforeSpin >= 20 ? null : "余额不足", ShadowToast.getTextOfLatestToast());
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("luckturntable")).dismiss();
        ShadowToast.reset();

        room.findViewById(R.id.txt_rank).performClick();
        View rank = dialogView(room, "live_rank");
        ViewPager pages = rank.findViewById(R.id.viewPager);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        // The ranks list must now hold one giver.
        waitFor(() -> rank.findViewById(R.id.recycler_view) != null && rows(rank.findViewById(R.id.recycler_view)) == 1);
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("live_rank")).dismiss();

        // The box is opened twice: the first claim succeeds, the second is refused by the server.
        for (String expected : new String[]{"领取成功", "宝箱已经领过了"}) {
            room.findViewById(R.id.txt_box).performClick();
            dialogView(room, "online_box").findViewById(R.id.tv_receive).performClick();
            waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
            // Each round waits for the box dialog to close before opening it again.
            waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("online_box") == null);
        }

    }

    /**
     * A blind-date room counts the user among its members; it has its own gift sheet, which names the room's friend fee, whose avatar
     * opens the recipient's card and whose gift is paid from the balance, its tips and seat
     * dialogs, and the follow button for its anchor.
     */
    @Test
    public void blindDateRoomHasItsOwnSheetAndDialogs() throws Exception {
        LiveRoomActivity room = enter("blind");
        waitFor(() -> room.activity != null);
        room.findViewById(R.id.txt_online).performClick();
        Dialog online = ShadowDialog.getLatestDialog();
        // The online list of a blind-date room holds two rows and its title shows the count.
        waitFor(() -> rows(online.findViewById(R.id.recyclerView)) == 2);
        assertEquals("在线观众(2)", ((TextView) online.findViewById(R.id.tv_title)).getText().toString());
        online.dismiss();
        room.findViewById(R.id.txt_gift).performClick();
        // The sheet's tips name the friend fee of this room.
        assertEquals("送99聊币礼物可以加好友", ((TextView) dialogView(room, "giving_gift").findViewById(R.id.tv_tips)).getText().toString());
        // The recipient row opens the seat list.
        dialogView(room, "giving_gift").findViewById(R.id.ll_change_love).performClick();
        // The avatar opens a plain Dialog holding the recipient's card, whose name is awaited
        // before it is closed.
        dialogView(room, "giving_gift").findViewById(R.id.cir_head).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.tv_name);
        waitFor(() -> name.getText().toString().startsWith("米粒"));
        ShadowDialog.getLatestDialog().dismiss();
        // The gift is then sent and paid from the balance through the shared helper.
        sendFirstGift(room);

        room.findViewById(R.id.txt_blind_tips).performClick();
        TextView tips = dialogView(room, "video_tips").findViewById(R.id.tv_content);
        // The tips dialog shows the app's blind-date tips string.
        assertEquals(room.getString(R.string.live_blind_tips), tips.getText().toString());
        room.findViewById(R.id.txt_join_single).performClick();
        dialogView(room, "join_single").findViewById(R.id.tv_sure).performClick();
        // Confirming the join dialog closes it.
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("join_single") == null);

        room.findViewById(R.id.txt_follow).performClick();
        TextView follow = ShadowDialog.getLatestDialog().findViewById(R.id.rb_sure);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // After following, the follow control is no longer shown.
        waitFor(() -> !room.findViewById(R.id.txt_follow).isShown());
    }
}
