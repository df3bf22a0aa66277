/*
 * Tests profile screens opened through ActivityRouter. The router starts an activity from
 * HomeActivity; each test takes that intent from home's shadow and builds the target activity with
 * it. measuredPager lays out the whole window and returns the view pager's height, which must be
 * above 0 for the page to be seen. The album test repeats the open-and-build cycle twice from the
 * same home.
 */
package com.mm.michat.home;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK1;
import com.mm.michat.home.ui.fragment.OtherUserInfoTrendFormiliao;
import com.mm.michat.home.ui.fragment.PersonalPhotoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActivityRouter;

/** Profiles against the stand-in backend: the nickname, the trends page, the photo album. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private static int measuredPager(OtherUserInfoActivity profile) {
        View decor = profile.getWindow().getDecorView();
        // The decor view is laid out so that the pager gets a real size before its height is read.
        StubBackend.layOut(decor, 1920);
        return profile.viewPager.getHeight();
    }

    /**
     * A profile is titled with the user's nickname; its trends page shows the thumbnails of the
     * user's trends (a picture trend has no cover) at a height the page can be seen at.
     */
    @Test
    public void profileShowsNicknameAndTrendThumbnails() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ActivityRouter.openUserInfo(home, "10002");
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The adapter is set only after the user has loaded, so its presence marks the profile as
        // ready.
        waitFor(() -> profile.viewPager.getAdapter() != null);
        java.util.ArrayList<View> title = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects views whose text contains the given string, ignoring case,
        // so exactly one title view may show the nickname.
        profile.titleBar.findViewsWithText(title, "安安", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        // Moving without smooth scrolling, then idling the looper, lets the trends page's fragment
        // be created before the fragments are searched.
        profile.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        OtherUserInfoTrendFormiliao trends = null;
        for (Fragment page : profile.getSupportFragmentManager().getFragments()) {
            if (page instanceof OtherUserInfoTrendFormiliao) trends = (OtherUserInfoTrendFormiliao) page;
        }
        // If no fragment is of that type, trends stays null and this line throws.
        assertEquals(1, trends.adapter.getCount());
        OtherUserInfoTrends first = trends.adapter.getItem(0);
        // The thumbnail URL is built on backend.url, the base address the backend rule serves
        // from.
        assertEquals(backend.url + "/photos/t1.png", first.url);
        assertNull(first.converurl);
        assertTrue(measuredPager(profile) > 0);
    }

    /** The photo album opens again after a first open, each time with the user's two photos. */
    @Test
    public void photoAlbumOpensTwice() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int open = 0; open < 2; open++) {
            ActivityRouter.openPhotoAlbum(home, "10002");
            // Each round builds the album from the next intent started by home, so the second open
            // gets its own intent.
            OtherUserInfoActivityK1 album = Robolectric.buildActivity(OtherUserInfoActivityK1.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            waitFor(() -> {
                // The fragments are searched again on each poll, since the photo page may be added
                // only later.
                for (Fragment page : album.getSupportFragmentManager().getFragments()) {
                    if (page instanceof PersonalPhotoFragment) {
                        return ((PersonalPhotoFragment) page).easyrectclerview.getAdapter().getItemCount() >= 2;
                    }
                }
                return false;
            });
            assertTrue(measuredPager(album) > 0);
        }
    }
}
