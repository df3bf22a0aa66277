/*
 * Drives the settings page to the account list and checks that a saved second account appears
 * beside the signed-in one and can be switched to. The test seeds AccountDatabase first, opens
 * settings through SettingsTest.openSettings, finds the switch row by its label, then builds
 * AccountListActivity from the intent that the click recorded. Offline, confirming the switch
 * leaves UserSession on 10001; back online it moves to 10002, and the restarted HomeActivity's
 * "me" tab shows the new user's name once the server answers.
 */
package com.mm.michat.personal;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.activity.AccountListActivity;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountDatabase;

/**
 * The accounts of this device (the settings' "切换账号"): the signed-in one and 10002, signed in
 * here before, are listed; switching to 10002 signs the app in as it, and the server then answers
 * as 10002 (its own page shows its name).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void accountsAreListedAndSwitched() throws Exception {
        // The account is saved before settings open, so that the account list, loaded later, has a
        // second entry beside the signed-in 10001.
        Map<String, Object> earlier = new HashMap<>();
        earlier.put("userid", "10002");
        earlier.put("nickname", "安安");
        AccountDatabase.getInstance().saveAccount("10002", earlier);

        SystemSettingItemActivity page = SettingsTest.openSettings();
        // Laying the list out at 1920 px creates its row views; without it getChildCount would be
        // zero and no row could be found.
        RecyclerView rows = StubBackend.layOut(((EasyRecyclerView) page.findViewById(R.id.easyrectclerview)).getRecyclerView(), 1920);
        View switchRow = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView stv = rows.getChildAt(i).findViewById(R.id.stv_page);
            // The loop keeps the last row whose label matches; if none matches, switchRow stays
            // null and the click below throws.
            if (stv != null && "切换账号".contentEquals(stv.getText())) switchRow = stv;
        }
        switchRow.performClick();
        // The click only records a start intent on the settings page, so the list screen has to be
        // built from that intent here.
        AccountListActivity accounts = Robolectric.buildActivity(AccountListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView list = ((EasyRecyclerView) accounts.findViewById(R.id.recyclerView)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The list is laid out again only once both rows have arrived, so that a view holder
        // exists for position 1.
        View other = StubBackend.layOut(list, 1920).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("小林", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_nickname)).getText().toString());
        assertEquals("安安", ((TextView) other.findViewById(R.id.txt_nickname)).getText().toString());

        // Offline, the switch fails: the spinner goes and the app stays signed in as before.
        ConnectivityManager network = accounts.getSystemService(ConnectivityManager.class);
        // The current network info is kept so that it can be put back for the online attempt.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        other.performClick();
        // Tapping the row opens a confirm dialog; the switch starts only on its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("10001", UserSession.getInstance().getUserid());
        shadowOf(network).setActiveNetworkInfo(online);

        other.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // No wait is needed here: the session already holds 10002 right after confirming.
        assertEquals("10002", UserSession.getInstance().getUserid());
        // The switch starts HomeActivity again, and the home built from that intent is the one
        // signed in as 10002.
        Intent restart = shadowOf(accounts).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        home.selectTab("me");
        waitFor(() -> "安安".equals(((TextView) home.findViewById(R.id.tv_nickname)).getText().toString()));
    }
}
