/*
 * Shows the home screen's tips dialog with a title, a text, a cancel option and a button label. It
 * then checks the bound views, checks that tapping the button calls only onSure, and checks that
 * the button field is null once the dialog closes.
 */
package com.mm.michat.zego.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mm.michat.home.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's tips dialog: its binder binds the views of base_dialog, its button reaches the
 * listener, and closing it unbinds them.
 */
@RunWith(RobolectricTestRunner.class)
public class CenterTipsDialogTest {

    @Test
    public void tipsDialogBindsShowsAndUnbinds() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        home.showTipsDialog("标题", "内容", true, "好的", new CenterTipsDialog.OnClickListener() {
            public void onSure() { clicks.add("sure"); }
            public void onCancel() { clicks.add("cancel"); }
        });
        // The dialog is a fragment shown through a transaction, so the main looper must run before
        // the fragment can be found by its tag.
        ShadowLooper.idleMainLooper();
        CenterTipsDialog dialog = (CenterTipsDialog) home.getSupportFragmentManager().findFragmentByTag("center_tips");
        assertEquals("标题", dialog.tv_title.getText().toString());
        assertEquals("内容", dialog.tv_describe.getText().toString());
        assertEquals("好的", dialog.tv_sure.getText().toString());
        // The third argument is true, and with it the cancel view is expected to be visible.
        assertTrue(dialog.tv_cancel.getVisibility() == View.VISIBLE);

        dialog.tv_sure.performClick();
        // Lets the dismissal run, so the unbinding has happened before the field is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("sure"), clicks);
        // A null field shows that the binder released its views.
        assertNull(dialog.tv_sure);
    }
}
