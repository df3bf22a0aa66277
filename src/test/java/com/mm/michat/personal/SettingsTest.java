package com.mm.michat.personal;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DeepLinkRouter;

/**
 * The settings page (in://settings) lists the server's rows; two switches change the server's
 * settings, which the page shows when opened again; a VIP row asks for VIP and stays off.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private static SystemSettingItemActivity openSettings() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.openUrl("in://settings", from);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(SystemSettingItemActivity.class, started[0]).setup().get();
    }

    private static SwitchButton switchOf(SystemSettingItemActivity page, String name) {
        RecyclerView list = ((EasyRecyclerView) page.findViewById(R.id.easyrectclerview)).getRecyclerView();
        StubBackend.layOut(list, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_buttoname);
            if (label != null && name.equals(label.getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.sb_switchbutton);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void switchesChangeTheServersSettingsAndAVipRowAsksForVip() throws Exception {
        SystemSettingItemActivity page = openSettings();
        assertEquals("设置", ((TextView) page.findViewById(R.id.tvtitle)).getText().toString());
        switchOf(page, "隐藏距离").setChecked(true);
        waitFor(() -> "开启成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        switchOf(page, "隐藏在线状态").setChecked(true);
        switchOf(page, "隐身访问").setChecked(true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(false, switchOf(page, "隐身访问").isChecked());

        SystemSettingItemActivity again = openSettings();
        waitFor(() -> switchOf(again, "隐藏在线状态").isChecked());
        assertTrue(switchOf(again, "隐藏距离").isChecked());
        assertEquals(false, switchOf(again, "隐身访问").isChecked());
    }
}
