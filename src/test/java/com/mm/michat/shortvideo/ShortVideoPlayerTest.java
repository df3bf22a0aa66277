/*
 * Loads the short videos through TrendsApi, opens ShortVideoPlayerActivity at the second of them
 * through ActivityRouter, and checks its index label, title, pause and resume, paging back to the
 * first and closing. front picks the page on screen as the VerticalFragment that is resumed, since
 * other pages may also be held by the fragment manager. A second test hands the router an empty
 * list and expects the player to finish during setup with a toast.
 */
package com.mm.michat.shortvideo;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;
import com.mm.michat.shortvideo.ui.fragment.VerticalFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActivityRouter;
import unnamed.HttpCallback;
import unnamed.TrendsApi;

/** The short video player: the server's videos, one page each, opened at the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPlayerTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private static VerticalFragment front(ShortVideoPlayerActivity player) {
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof VerticalFragment && f.isResumed()) return (VerticalFragment) f;
        }
        // Null until a page is resumed; the waits below keep checking until one is.
        return null;
    }

    @Test
    public void playerShowsTheTappedVideoAndSwipesToTheNext() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AtomicReference<ArrayList<ShortVideoModel>> videos = new AtomicReference<>();
        new TrendsApi().getShortVideoList("", 0, new HttpCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> list) {
                videos.set(list);
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        waitFor(() -> videos.get() != null);
        // At least two videos are needed, so that index 1 exists and there is a page to go back
        // to.
        assertTrue(videos.get().size() >= 2);

        // The index is zero-based, so opening at 1 labels the page 2/n; with three videos, 2/3.
        ActivityRouter.openShortVideoPlayer(home, 1, videos.get());
        Intent sent = shadowOf(home).getNextStartedActivity();
        ShortVideoPlayerActivity player = Robolectric.buildActivity(ShortVideoPlayerActivity.class, sent).setup().get();
        waitFor(() -> front(player) != null);
        assertEquals("2/" + videos.get().size(), player.tvIndex.getText().toString());
        assertEquals(videos.get().get(1).title, front(player).tvTitle.getText().toString());

        // A tap pauses the video (the play button shows), another resumes it.
        VerticalFragment page = front(player);
        // Playback runs on open, so the play button starts hidden.
        assertEquals(View.GONE, page.tvPlay.getVisibility());
        // Tapping the video pauses it and shows the play button; tapping that button hides it
        // again.
        page.videoView.performClick();
        assertEquals(View.VISIBLE, page.tvPlay.getVisibility());
        page.tvPlay.performClick();
        assertEquals(View.GONE, page.tvPlay.getVisibility());

        // Paging without animation to item 0 resumes the first video's page; the wait compares its
        // model with the first in the list using ==.
        player.vpVideos.setCurrentItem(0, false);
        waitFor(() -> front(player) != null && front(player).video == videos.get().get(0));
        assertEquals("1/" + videos.get().size(), ((TextView) player.findViewById(R.id.tv_index)).getText().toString());

        player.findViewById(R.id.iv_back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void anEmptyListClosesThePlayer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // An empty list opened at index 0, the only index it could have.
        ActivityRouter.openShortVideoPlayer(home, 0, new ArrayList<ShortVideoModel>());
        Intent sent = shadowOf(home).getNextStartedActivity();
        ShortVideoPlayerActivity player = Robolectric.buildActivity(ShortVideoPlayerActivity.class, sent).setup().get();
        // The player finishes during setup, before any page exists, and the toast says why.
        assertTrue(player.isFinishing());
        assertEquals("没有可播放的视频", ShadowToast.getTextOfLatestToast());
    }
}
