package com.mm.michat.pay;

import static com.mm.michat.StubBackend.waitFor;
import static com.mm.michat.pay.GiftWallTest.next;
import static com.mm.michat.pay.GiftWallTest.row;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.ui.activity.CashierDeskActivity;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.personal.ui.activity.VipActivity;
import com.mm.michat.personal.ui.activity.VipChooseTimeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Recharge and VIP reach the cashier, whose pay stand-ins leave the order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private static void payUnpaid(CashierDeskActivity cashier, int row) throws Exception {
        cashier.findViewById(row).performClick();
        waitFor(() -> "未支付".equals(cashier.tvPayStatus.getText().toString()));
    }

    @Test
    public void rechargeAndVipReachTheCashierAndStayUnpaid() throws Exception {
        HomeActivity home = GiftWallTest.home();
        PayMoneyActivity recharge = GiftWallTest.fromMenu(home, "充值", PayMoneyActivity.class);
        // The points shop's recharge: the balance, named as the server's goldName, and fee type 2 at the cashier.
        waitFor(() -> recharge.jifenMoneyText != null && "500".equals(recharge.jifenMoneyText.getText().toString()));
        assertEquals("当前余额(聊币)", recharge.jifenUnitText.getText().toString());
        row(recharge.easyrectclerview.getRecyclerView(), 2).performClick();
        CashierDeskActivity cashier = next(recharge, CashierDeskActivity.class);
        assertEquals(2, cashier.getIntent().getIntExtra("fee_type", 0));
        assertEquals("300聊币 30", cashier.tvProduct.getText() + " " + cashier.tvPrice.getText());
        payUnpaid(cashier, R.id.rl_wxpay);

        VipActivity vip = GiftWallTest.fromMenu(home, "会员", VipActivity.class);
        waitFor(() -> vip.products.size() == 1);
        assertEquals("未开通", vip.tvStatutext.getText().toString());
        row(vip.easyrectclerview.getRecyclerView(), 0).performClick();
        VipChooseTimeActivity prices = next(vip, VipChooseTimeActivity.class);
        assertEquals(2, prices.priceAdapter.getCount());
        row(prices.easyrectclerview.getRecyclerView(), 1).findViewById(R.id.rb_timekaitong).performClick();
        CashierDeskActivity vipCashier = next(prices, CashierDeskActivity.class);
        assertEquals("三个月 80", vipCashier.tvProduct.getText() + " " + vipCashier.tvPrice.getText());
        payUnpaid(vipCashier, R.id.rl_alipay);

        // A VIP user's page says so, and its rows offer to renew the VIP that runs to its date.
        new unnamed.PreferenceStore("usersession").putString2("userid", "10002");
        VipActivity ofVip = GiftWallTest.fromMenu(home, "会员", VipActivity.class);
        waitFor(() -> "已开通".equals(ofVip.tvStatutext.getText().toString()) && ofVip.products.size() == 1);
        View renew = row(ofVip.easyrectclerview.getRecyclerView(), 0);
        assertEquals("有效期至 2027-06-30 充值续费", ((TextView) renew.findViewById(R.id.tv_validity)).getText() + " "
                + ((TextView) renew.findViewById(R.id.rb_xufei)).getText());
    }

    /**
     * The quick pay page (快捷充值) that a refusal for too little balance opened from a screen: it
     * offers the recharge products, and an order made there stays unpaid.
     */
    public static void quickPayStaysUnpaid(android.app.Activity from) throws Exception {
        android.content.Intent[] started = new android.content.Intent[1];
        // Pages started earlier and never read stand on the same list: the wait passes over them.
        waitFor(() -> (started[0] = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null
                && com.mm.michat.home.ui.activity.FastActivity.class.getName().equals(started[0].getComponent().getClassName()));
        com.mm.michat.home.ui.activity.FastActivity fast = Robolectric.buildActivity(com.mm.michat.home.ui.activity.FastActivity.class, started[0]).setup().get();
        com.mm.michat.home.ui.fragment.FastFragment page =
                (com.mm.michat.home.ui.fragment.FastFragment) fast.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertEquals("快捷充值", started[0].getStringExtra("title"));
        View second = row(page.rvCommodity.getRecyclerView(), 1);
        assertEquals("300聊币 30元", ((TextView) second.findViewById(R.id.tv_name)).getText() + " "
                + ((TextView) second.findViewById(R.id.tv_money)).getText());
        second.performClick();
        page.rlAlipay.performClick();
        waitFor(() -> "未支付".equals(page.tvPayStatus.getText().toString()));
    }
}
