/*
 * Robolectric tests of mounts, fans medals, grade and guards, driven through the app's screens and
 * checked against the stub server's data. They reuse GiftWallTest's helpers: home for a configured
 * home screen, fromMenu to open a page from the "me" tab's menu, next to follow started
 * activities, row to reach laid-out list rows, and balance for the coin count. The signed-in user
 * is switched by writing the session's user id, and pages are reopened afterwards so they fetch
 * again as that user. Cashier orders stay unpaid except where the test posts the pay service's
 * notice itself.
 */
package com.mm.michat.pay;

import static com.mm.michat.StubBackend.waitFor;
import static com.mm.michat.pay.GiftWallTest.balance;
import static com.mm.michat.pay.GiftWallTest.home;
import static com.mm.michat.pay.GiftWallTest.next;
import static com.mm.michat.pay.GiftWallTest.row;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.ui.activity.MyKnapsack;
import com.mm.michat.zego.ui.BuyMountsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.DeepLinkRouter;

/** Mounts, medals, grades and guards against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MountsMedalsGradeGuardsTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The pages use EasyRecyclerView, whose inner RecyclerView is what row needs to find view
     * holders.
     */
    private static RecyclerView list(Fragment page) {
        return ((EasyRecyclerView) page.getView().findViewById(R.id.recycler_view)).getRecyclerView();
    }

    /** The 背包 menu's mounts page, once it lists the signed-in user's count of mounts. */
    private static Fragment myMounts(HomeActivity home, int count) throws Exception {
        // Opening the knapsack anew on each call makes it fetch the list for whichever user id the
        // session holds now.
        MyKnapsack knapsack = GiftWallTest.fromMenu(home, "背包", MyKnapsack.class);
        // The first fragment of the knapsack is taken as its mounts page.
        Fragment mounts = knapsack.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> mounts.getView() != null && list(mounts).getAdapter() != null && list(mounts).getAdapter().getItemCount() == count);
        return mounts;
    }

    @Test
    public void aMountBoughtWithPointsIsEquippedFromTheKnapsack() throws Exception {
        HomeActivity home = home();
        // The deep link names product p2 with key=jifen; the wait below checks that the shop opens
        // on its second page, index 1, the points page.
        DeepLinkRouter.openUrl("in://mounts_one_shop?productid=p2&key=jifen", home);
        BuyMountsActivity shop = next(home, BuyMountsActivity.class);
        waitFor(() -> shop.viewPager.getAdapter() != null && shop.viewPager.getCurrentItem() == 1);
        Fragment points = ((androidx.fragment.app.FragmentPagerAdapter) shop.viewPager.getAdapter()).getItem(1);
        waitFor(() -> list(points).getAdapter().getItemCount() == 1);
        row(list(points), 0).findViewById(R.id.rb_buy).performClick();
        // The latest dialog is the confirmation that the buy tap opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // Points pay the exchange, the coins stay; too few points left show the server's popup.
        assertEquals("50", ((TextView) points.getView().findViewById(R.id.tv_jifen)).getText().toString());
        assertEquals(500, balance());
        // The same product again is refused for lack of points, and the server's message lands in
        // the newest dialog's content.
        row(list(points), 0).findViewById(R.id.rb_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("积分不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        // The mounts tab buys for money, at the cashier, and the order stays unpaid.
        shop.viewPager.setCurrentItem(0);
        Fragment forMoney = ((androidx.fragment.app.FragmentPagerAdapter) shop.viewPager.getAdapter()).getItem(0);
        waitFor(() -> forMoney.getView() != null && list(forMoney).getAdapter().getItemCount() == 1);
        row(list(forMoney), 0).findViewById(R.id.rb_buy).performClick();
        com.mm.michat.personal.ui.activity.CashierDeskActivity cashier = next(shop, com.mm.michat.personal.ui.activity.CashierDeskActivity.class);
        assertEquals(5, cashier.getIntent().getIntExtra("fee_type", 0));
        assertEquals("敞篷跑车 200", cashier.tvProduct.getText() + " " + cashier.tvPrice.getText());
        cashier.findViewById(R.id.rl_alipay).performClick();
        // Choosing a payment method leaves the order unpaid, since nothing completes the payment.
        waitFor(() -> "未支付".equals(cashier.tvPayStatus.getText().toString()));

        // Two mounts now: the bought one sits at position 1.
        Fragment mounts = myMounts(home, 2);
        View bought = row(list(mounts), 1);
        assertEquals("敞篷跑车", ((TextView) bought.findViewById(R.id.tv_name)).getText().toString());
        bought.findViewById(R.id.ll_wear).performClick();
        // The row is fetched again inside the wait because the list may rebind after the wear
        // request; the label flips to "取消佩戴" once the mount is worn.
        waitFor(() -> "取消佩戴".equals(((TextView) row(list(mounts), 1).findViewById(R.id.tv_wear)).getText().toString()));

        // Another user's knapsack holds only their own mount; wearing it leaves 10001's worn.
        new unnamed.PreferenceStore("usersession").putString2("userid", "10002");
        Fragment theirs = myMounts(home, 1);
        row(list(theirs), 0).findViewById(R.id.ll_wear).performClick();
        waitFor(() -> "取消佩戴".equals(((TextView) row(list(theirs), 0).findViewById(R.id.tv_wear)).getText().toString()));
        new unnamed.PreferenceStore("usersession").putString2("userid", "10001");
        // Back as 10001, the bought mount still reads as worn, so wearing as 10002 did not touch
        // it.
        Fragment mine = myMounts(home, 2);
        assertEquals("取消佩戴", ((TextView) row(list(mine), 1).findViewById(R.id.tv_wear)).getText().toString());
    }

    @Test
    public void medalsGradeAndGuardsShowTheServersData() throws Exception {
        HomeActivity home = home();
        com.mm.michat.zego.ui.MineMedalActivity medals = GiftWallTest.fromMenu(home, "粉丝勋章", com.mm.michat.zego.ui.MineMedalActivity.class);
        // The seeded user holds two medals.
        waitFor(() -> medals.recycler_view.getAdapter().getItemCount() == 2);
        // The user hosts no room: the medal page offers to apply as an anchor.
        assertEquals("勋章申请", medalWord(medals));
        // A second medal worn keeps the first on, on the page as on the server.
        RecyclerView medalRows = medals.recycler_view.getRecyclerView();
        // Wearing the first medal while the second is worn leaves both showing "取消佩戴".
        row(medalRows, 0).findViewById(R.id.ll_state).performClick();
        waitFor(() -> "取消佩戴".equals(((TextView) row(medalRows, 0).findViewById(R.id.tv_wear_state)).getText().toString()));
        assertEquals("取消佩戴", ((TextView) row(medalRows, 1).findViewById(R.id.tv_wear_state)).getText().toString());
        // StubBackend.ask reads medal/list from the stub server directly; both entries of its
        // "watchman" array must carry wear_medal "1".
        com.google.gson.JsonArray worn = StubBackend.ask("medal/list", "").getAsJsonObject().getAsJsonArray("watchman");
        assertEquals("1 1", worn.get(0).getAsJsonObject().get("wear_medal").getAsString() + " "
                + worn.get(1).getAsJsonObject().get("wear_medal").getAsString());

        // grade/info's exp_per is a share: 50 coins sent make half a level, shown as 50%.
        com.mm.michat.zego.ui.MyGradeActivity grade = GiftWallTest.fromMenu(home, "等级", com.mm.michat.zego.ui.MyGradeActivity.class);
        waitFor(() -> "50%".equals(grade.tv_level_progress.getText().toString()));

        // My guards: the user guards 夏至 until the date that the server holds.
        com.mm.michat.personal.ui.activity.MyGuardListActivity mine = GiftWallTest.fromMenu(home, "守护", com.mm.michat.personal.ui.activity.MyGuardListActivity.class);
        View window0 = mine.getWindow().getDecorView();
        RecyclerView[] guarded = new RecyclerView[1];
        // The window is laid out on each poll because the guard tabs' lists only get views after
        // layout; the found list is kept in the array so it can be used after the lambda.
        waitFor(() -> {
            StubBackend.layOut(window0, 1920);
            return (guarded[0] = guardRows(mine.getSupportFragmentManager())) != null;
        });
        String until = ((TextView) row(guarded[0], 0).findViewById(R.id.tv_guard_validity)).getText().toString();
        // The first argument is the failure message, so a mismatch prints the shown text; the
        // expected text formats the server's millisecond value as yyyy-MM-dd.
        assertEquals(until, "有效期至 " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(1798675200000L)), until);

        // The guard screen of an anchor: the user is a silver guard; bronze, shown first, is paid
        // at the cashier.
        android.content.Intent intent = new android.content.Intent(home, com.mm.michat.zego.ui.OpenGuardActivity.class)
                .putExtra("anchor_id", "10006").putExtra("source", "live");
        // The guard screen is opened straight from an intent for anchor 10006 with source "live",
        // not through a menu.
        com.mm.michat.zego.ui.OpenGuardActivity guard = Robolectric.buildActivity(com.mm.michat.zego.ui.OpenGuardActivity.class, intent).setup().get();
        waitFor(() -> guard.tv_silver_status.getText().toString().startsWith("到期时间"));
        assertEquals("您还不是青铜守护", guard.tv_bronze_status.getText().toString());
        // The current pager page is the bronze one, which the screen shows first.
        Fragment bronze = ((androidx.fragment.app.FragmentPagerAdapter) guard.viewPager.getAdapter()).getItem(guard.viewPager.getCurrentItem());
        View window = guard.getWindow().getDecorView();
        // As with the guard list, layout has to run before the bronze page has a view.
        waitFor(() -> {
            StubBackend.layOut(window, 1920);
            return bronze.getView() != null;
        });
        bronze.getView().findViewById(R.id.rb_buy).performClick();
        com.mm.michat.personal.ui.activity.CashierDeskActivity cashier = next(guard, com.mm.michat.personal.ui.activity.CashierDeskActivity.class);
        assertEquals("青铜守护 300", cashier.tvProduct.getText() + " " + cashier.tvPrice.getText());
        cashier.findViewById(R.id.rl_wxpay).performClick();
        waitFor(() -> "未支付".equals(cashier.tvPayStatus.getText().toString()));

        // Only a test pays: the pay service's notice opens the bronze guard on the server.
        java.util.concurrent.atomic.AtomicBoolean paid = new java.util.concurrent.atomic.AtomicBoolean();
        // Posting pay/notify with the cashier's order number does what the pay service would,
        // marking the order paid on the server.
        unnamed.ApiClient.getInstance().post("pay/notify", unnamed.ApiClient.params("order", cashier.outTradeNo), String.class,
                new unnamed.HttpCallback<String>() {
                    @Override public void onSuccess(String answer) { paid.set(true); }
                    @Override public void onFail(int code, String message) { }
                });
        waitFor(paid::get);
        // A fresh activity reloads the guard state, so bronze now shows an expiry time.
        com.mm.michat.zego.ui.OpenGuardActivity again = Robolectric.buildActivity(com.mm.michat.zego.ui.OpenGuardActivity.class, intent).setup().get();
        waitFor(() -> again.tv_bronze_status.getText().toString().startsWith("到期时间"));

        // An anchor (夏至 hosts a room) renames the fans medal on the fans medal page.
        new unnamed.PreferenceStore("usersession").putString2("userid", "10006");
        com.mm.michat.zego.ui.MineMedalActivity anchor = GiftWallTest.fromMenu(home, "粉丝勋章", com.mm.michat.zego.ui.MineMedalActivity.class);
        waitFor(() -> "修改勋章".equals(medalWord(anchor)));
        // The medals are each user's own: this anchor holds none of 10001's.
        assertEquals(0, anchor.recycler_view.getAdapter().getItemCount());
        // The title bar's first view, the same one medalWord reads, opens the fans medal naming
        // page.
        anchor.titleBar.getView(com.mm.framework.titlebar.barHelper.BarOrder.First).performClick();
        com.mm.michat.zego.ui.FansMedalActivity name = next(anchor, com.mm.michat.zego.ui.FansMedalActivity.class);
        name.et_fans_name.setText("夏天");
        name.rb_sure.performClick();
        // Idling the looper lets the tips dialog fragment be added before it is looked up by
        // "center_tips".
        ShadowLooper.idleMainLooper();
        ((com.mm.michat.zego.dialog.CenterTipsDialog) name.getSupportFragmentManager().findFragmentByTag("center_tips")).tv_sure.performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shown list of a guard tab that holds a row, in the pages' fragments at any depth. */
    private static RecyclerView guardRows(androidx.fragment.app.FragmentManager fragments) {
        // A MyGuardListShowFragment counts only once its view exists and its adapter holds exactly
        // one row; otherwise the search goes down into child fragments.
        for (Fragment page : fragments.getFragments()) {
            if (page instanceof com.mm.michat.home.ui.fragment.MyGuardListShowFragment && page.getView() != null) {
                RecyclerView rows = ((com.mm.michat.home.ui.fragment.MyGuardListShowFragment) page).recyclerView.getRecyclerView();
                if (rows.getAdapter() != null && ((unnamed.RecyclerAdapter<?>) rows.getAdapter()).getCount() == 1) return rows;
            }
            // getChildFragmentManager throws for a fragment with no host, so unattached fragments
            // are skipped.
            RecyclerView inner = page.getHost() == null ? null : guardRows(page.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    private static String medalWord(com.mm.michat.zego.ui.MineMedalActivity medals) {
        View word = medals.titleBar.getView(com.mm.framework.titlebar.barHelper.BarOrder.First);
        // A hidden title bar view reads as "", so a missing button cannot match either expected
        // word.
        return word.isShown() ? ((TextView) word).getText().toString() : "";
    }
}
