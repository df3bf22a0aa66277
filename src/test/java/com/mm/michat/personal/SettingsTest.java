package com.mm.michat.personal;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.faceunity.ui.BeautySettingActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.DeepLinkRouter;

/**
 * The settings page (in://settings) lists the server's rows; two switches change the server's
 * settings of the user, which the page shows when opened again, and not to another user; a VIP row asks for VIP and stays off, and is
 * drawn off. The beauty settings save what their sliders set.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public StubBackend backend = new StubBackend();

    static SystemSettingItemActivity openSettings() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.openUrl("in://settings", from);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && SystemSettingItemActivity.class.getName().equals(started[0].getComponent().getClassName()));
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void switchesChangeTheServersSettingsAndAVipRowAsksForVip() throws Exception {
        SystemSettingItemActivity page = openSettings();
        assertEquals("设置", ((TextView) page.findViewById(R.id.tvtitle)).getText().toString());
        switchOf(page, "隐藏距离").setChecked(true);
        waitFor(() -> "开启成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        switchOf(page, "隐藏在线状态").setChecked(true);
        SwitchButton vip = switchOf(page, "隐身访问");
        vip.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(false, vip.isChecked());
        // Once the thumb has slid, the switch is drawn off: grey where an on thumb would be white.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Bitmap drawn = Bitmap.createBitmap(vip.getWidth(), vip.getHeight(), Bitmap.Config.ARGB_8888);
        vip.draw(new Canvas(drawn));
        assertEquals(Color.parseColor("#DDDDDD"), drawn.getPixel(vip.getWidth() * 3 / 4, vip.getHeight() / 2));

        SystemSettingItemActivity again = openSettings();
        waitFor(() -> switchOf(again, "隐藏在线状态").isChecked());
        assertTrue(switchOf(again, "隐藏距离").isChecked());
        assertEquals(false, switchOf(again, "隐身访问").isChecked());

        // Another user's settings stay as they were.
        new unnamed.PreferenceStore("usersession").putString2("userid", "10002");
        SystemSettingItemActivity other = openSettings();
        RecyclerView rows = ((EasyRecyclerView) other.findViewById(R.id.easyrectclerview)).getRecyclerView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertEquals(false, switchOf(other, "隐藏在线状态").isChecked() || switchOf(other, "隐藏距离").isChecked());
    }

    /** Below the bottom of a 1920 px screen, or of no height, a view can't be seen. */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= 1920;
    }

    /**
     * The beauty settings (in://beautysetting, the "me" page's 美颜设置) show their sliders and
     * save button on screen; a slider moved by a touch is saved, and the server's answer says so.
     */
    @Test
    public void beautySettingsAreOnScreenAndSaved() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.openUrl("in://beautysetting", from);
        BeautySettingActivity page = Robolectric.buildActivity(BeautySettingActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        StubBackend.layOut(page.getWindow().getDecorView(), 1920);
        ViewGroup sliders = page.findViewById(R.id.beauty_control_view);
        SeekBar first = (SeekBar) ((ViewGroup) sliders.getChildAt(0)).getChildAt(1);
        View save = page.findViewById(R.id.arb_savebeautyparameter);
        assertTrue(onScreen(first) && onScreen(save));

        long now = android.os.SystemClock.uptimeMillis();
        first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, first.getWidth() * 0.8f, first.getHeight() / 2f, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, first.getWidth() * 0.8f, first.getHeight() / 2f, 0));
        assertTrue(first.getProgress() > 50);
        save.performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());
    }
}
