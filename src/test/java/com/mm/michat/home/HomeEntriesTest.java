/*
 * Tests of entry points reached from the home screen: the shortvideo tab, the me page's menu box
 * and the first-run dialogs. Tabs are tapped through views found by tag in home_tab_bar, and pages
 * are looked up in the fragment manager by tag. The first-run test walks the privacy dialog, the
 * permission explanation and a permission result in order, idling the main looper after each step.
 * It then builds a second activity in the same test to show that the agreement is remembered.
 */
package com.mm.michat.home;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.app.ui.widget.PrivacyAlertDialog2;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.SplashPermissionDialog;
import com.mm.michat.home.ui.fragment.VideoTrendsListFragment;
import com.mm.michat.personal.ui.activity.AboutActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.RecyclerAdapter;

@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** The shortvideo tab lists the server's video trends only (one of the four). */
    @Test
    public void shortVideoTabListsTheVideoTrends() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tab buttons are found by their view tag inside the tab bar, not by id.
        home.findViewById(R.id.home_tab_bar).findViewWithTag("shortvideo").performClick();
        assertEquals("shortvideo", HomeActivity.currentTab);
        View page = home.getSupportFragmentManager().findFragmentByTag("shortvideo").getView();
        EasyRecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> ((RecyclerAdapter<?>) list.getAdapter()).getCount() == 1);
        TextView content = page.findViewById(R.id.tv_content);
        // findViewById on the page returns the first tv_content in the tree, which is the single
        // row's content.
        assertEquals("火锅", content.getText().toString());

        // A second tap on the shown tab asks the page to load again.
        VideoTrendsListFragment shown = (VideoTrendsListFragment) home.getSupportFragmentManager().findFragmentByTag("shortvideo");
        // The field is reset to 0, so a positive value after the second tap can only come from a
        // new load request.
        shown.lastRequestTime = 0;
        home.findViewById(R.id.home_tab_bar).findViewWithTag("shortvideo").performClick();
        assertTrue(shown.lastRequestTime > 0);
    }

    /** A row of the "me" page's menus, as the server sends them, opens its page by its link. */
    @Test
    public void meMenuRowOpensItsPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_bar).findViewWithTag("me").performClick();
        ViewGroup box = home.findViewById(R.id.gl_boxmenu);
        // The menu rows arrive from the server, so the box is awaited at 8 children before any row
        // is read.
        waitFor(() -> box.getChildCount() == 8);
        View knapsack = null;
        for (int i = 0; i < box.getChildCount(); i++) {
            TextView name = box.getChildAt(i).findViewById(R.id.tv_menu_name);
            // Rows are matched by their shown name; if none matches, knapsack stays null and the
            // click below throws.
            if ("背包".contentEquals(name.getText())) knapsack = box.getChildAt(i);
        }
        knapsack.performClick();
        // The started intent is read from the application's shadow, not the activity's.
        Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.mm.michat.personal.ui.activity.MyKnapsack", sent.getComponent().getClassName());
    }

    /**
     * The first start asks to agree to the privacy terms, then tells why it asks for permissions
     * and where to grant the refused ones; once agreed, a later start asks nothing.
     */
    @Test
    public void firstRunDialogsShowOnce() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling the main looper lets dialogs that were posted to the main thread be committed
        // before they are looked up by tag.
        ShadowLooper.idleMainLooper();
        PrivacyAlertDialog2 privacy = (PrivacyAlertDialog2) home.getSupportFragmentManager().findFragmentByTag("privacy");
        // A tap on a terms link, as the text's LinkMovementMethod passes it on: the about page opens.
        Spanned terms = (Spanned) privacy.tv_content.getText();
        int link = terms.toString().indexOf("《用户协议》");
        // With start equal to end, getSpans returns the spans that cover the link's first
        // character, and the first ClickableSpan there is clicked.
        terms.getSpans(link, link, ClickableSpan.class)[0].onClick(privacy.tv_content);
        assertEquals(AboutActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        privacy.rb_agree.performClick();
        // The permission dialog appears only after the agree tap has been processed on the main
        // looper.
        ShadowLooper.idleMainLooper();
        ((SplashPermissionDialog) home.getSupportFragmentManager().findFragmentByTag("permission")).confirmbutton.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("permission"));
        String[] asked = Shadows.shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(MichatBaseActivity.ReadAndWritePerms, asked);
        // Request code 1001 is answered with the first permission denied and the second granted;
        // the denial is what brings up the permission2 dialog.
        home.onRequestPermissionsResult(1001, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("permission2"));

        // A second activity in the same test must not ask again, since the agreement from the
        // first one is kept.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("privacy"));
    }
}
