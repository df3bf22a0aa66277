/*
 * Exercises the short video screens opened from deep links against the seeded videos: my videos
 * with their two tabs and an upload, the full list, the recommended cases, and the empty like
 * tab's way to the videos. open routes a link from HomeActivity, builds the started screen and
 * keeps its controller in opened, so that close can take every screen through pause, stop and
 * destroy after each test. tab finds a page of MyShortVideoActivity by its shortvideo_type
 * argument rather than by position, and rows reads counts and items from a list's
 * unnamed.RecyclerAdapter.
 */
package com.mm.michat.shortvideo;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.ui.activity.BlinddateShortVideoActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.ui.activity.MyShortVideoActivity;
import com.mm.michat.shortvideo.ui.activity.RecommendedVideoCasesActivity;
import com.mm.michat.shortvideo.ui.activity.ShortVideoListActivity;
import com.mm.michat.shortvideo.ui.fragment.UserShortVideoFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.DeepLinkRouter;
import unnamed.RecyclerAdapter;

/**
 * Short videos against the stand-in backend: the signed-in user (10001) has two videos, one in
 * review, and likes none; of all three, two are approved.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private static UserShortVideoFragment tab(MyShortVideoActivity screen, int position) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // Position 0 selects the "all" page and any other position the "like" page; a page not
            // yet created yields null, which the waits allow for.
            if (page instanceof UserShortVideoFragment && page.getArguments().getString("shortvideo_type")
                    .equals(position == 0 ? "all" : "like")) {
                return (UserShortVideoFragment) page;
            }
        }
        return null;
    }

    private static RecyclerAdapter<?> rows(EasyRecyclerView list) {
        return (RecyclerAdapter<?>) list.getAdapter();
    }

    /**
     * JUnit makes a new instance for each test, so this list only ever holds the current test's
     * screens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T open(HomeActivity home, String link, Class<T> screen) {
        DeepLinkRouter.openUrl(link, home);
        // getNextStartedActivity takes the intent off the recorded starts, so a later open reads
        // the one after it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity());
        opened.add(controller);
        return controller.setup().get();
    }

    /**
     * Ends the screens, so that their pages leave the event bus that the add button posts on, and
     * lets the picker forget its last start (a static time that outlives this test's clock).
     */
    @After
    public void close() throws Exception {
        for (ActivityController<?> controller : opened) {
            // The controller runs pause, stop and destroy in lifecycle order; calling destroy
            // alone would skip the earlier callbacks.
            controller.pause().stop().destroy();
        }
        // The field is private and static, so it is reached by reflection; setting it to 0 makes
        // the picker measure the next start from time 0.
        java.lang.reflect.Field lastStart = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        lastStart.setAccessible(true);
        lastStart.setLong(null, 0);
    }

    /**
     * My short videos: the "all" tab lists mine, the "like" tab none; adding opens the picker,
     * and the picked video, uploaded, is one more of mine in the list.
     */
    @Test
    public void myShortVideosTakeAnUpload() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MyShortVideoActivity mine = open(home, "in://addshortvideo", MyShortVideoActivity.class);
        // Two of the seeded videos belong to 10001; the wait lasts until the "all" tab's first
        // load is in.
        waitFor(() -> tab(mine, 0) != null && rows(tab(mine, 0).recyclerView).getCount() == 2);
        // 10001 likes no videos, so the "like" tab shows its empty view.
        waitFor(() -> tab(mine, 1) != null && tab(mine, 1).recyclerView.getEmptyView().isShown());
        // The second row is the video still in review.
        assertEquals("审核中", ((TextView) tab(mine, 0).recyclerView.getRecyclerView()
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_shortvideostatus)).getText().toString());

        // The picker refuses a second start within 600 ms of the clock's origin.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the second idled above, the add action is let through and starts the picker.
        mine.right_1_click();
        Intent picker = shadowOf(mine).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());
        // Small files are written to the cache so that the paths in the selection point at real
        // content.
        File video = new File(home.getCacheDir(), "picked.mp4");
        File cover = new File(home.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[16]);
        }
        // The sandbox path and the real path both name the video, and the thumbnail path names the
        // cover, so whichever one the screen reads leads to a file.
        LocalMedia picked = new LocalMedia();
        picked.setSandboxPath(video.getPath());
        picked.setRealPath(video.getPath());
        picked.setVideoThumbnailPath(cover.getPath());
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(picked);
        // putIntentResult packs the selection the way the picker returns it, and RESULT_OK is the
        // code the screen acts on.
        shadowOf(mine).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(selection));
        // The uploaded video is put at the top of the "all" tab and marked by isUpload.
        assertEquals(true, ((ShortVideoModel) rows(tab(mine, 0).recyclerView).getItem(0)).isUpload);

        ShortVideoListActivity list = open(home, "in://shortvideolist", ShortVideoListActivity.class);
        // The full list reaching three shows that the upload got to the server and is not only in
        // the tab.
        waitFor(() -> rows(list.videolist).getCount() == 3);
    }

    /** The recommended cases are the approved videos, the most watched first. */
    @Test
    public void recommendedCasesAreTheApprovedVideos() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecommendedVideoCasesActivity cases = open(home, "in://videoExample", RecommendedVideoCasesActivity.class);
        EasyRecyclerView list = (EasyRecyclerView) cases.findViewById(R.id.recyclerView);
        // Two of the three seeded videos are approved, and only those are listed.
        waitFor(() -> rows(list).getCount() == 2);
        // v1 comes first as the most watched of the two.
        assertEquals("v1", ((ShortVideoModel) rows(list).getItem(0)).videoid);
    }

    /** With no liked videos, the "like" tab's button opens the short videos to watch. */
    @Test
    public void emptyLikesOpenTheShortVideos() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MyShortVideoActivity mine = open(home, "in://addshortvideo", MyShortVideoActivity.class);
        waitFor(() -> tab(mine, 1) != null && tab(mine, 1).recyclerView.getEmptyView().isShown());
        // rb_button sits inside the "like" tab's empty view, so it can only be tapped while that
        // view shows.
        tab(mine, 1).recyclerView.getEmptyView().findViewById(R.id.rb_button).performClick();
        Intent sent = shadowOf(mine).getNextStartedActivity();
        // The target is checked by class name before the screen is built, so a wrong target fails
        // here with both names.
        assertEquals(BlinddateShortVideoActivity.class.getName(), sent.getComponent().getClassName());
        BlinddateShortVideoActivity videos = Robolectric.buildActivity(BlinddateShortVideoActivity.class, sent).setup().get();
        EasyRecyclerView list = videos.findViewById(R.id.recyclerView);
        // The videos screen lists one row once its load from the server is in.
        waitFor(() -> rows(list).getCount() == 1);
    }
}
