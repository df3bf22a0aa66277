package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plays the video of one row of a list at a time: when the list comes to rest, the first row
 * whose video view (the id given) shows at least the given width, whole, within the given height
 * from the list's top, plays its url (the view's tag); the row that played before stops. A row
 * scrolled out of the visible range stops.
 */
public class VideoPlayManager {

    private final int videoViewId;
    private final int minVisibleWidth;
    private final int playHeight;
    private VideoView playingView;
    private int playingPosition = RecyclerView.NO_POSITION;

    public VideoPlayManager(int videoViewId, int minVisibleWidth, int playHeight) {
        this.videoViewId = videoViewId;
        this.minVisibleWidth = minVisibleWidth;
        this.playHeight = playHeight;
    }

    public void autoPlay(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            View view = row.findViewById(videoViewId);
            if (view instanceof VideoView && view.getTag() != null && playable(row, view)) {
                if (view != playingView) {
                    stop();
                    playingView = (VideoView) view;
                    playingPosition = recyclerView.getChildAdapterPosition(row);
                    playingView.setVideoPath(String.valueOf(view.getTag()));
                    playingView.start();
                }
                return;
            }
        }
        stop();
    }

    /** PlpInfoTrendFragment's name for autoPlay. */
    public void playVisibleVideo(RecyclerView recyclerView) {
        autoPlay(recyclerView);
    }

    private boolean playable(View row, View view) {
        Rect visible = new Rect();
        return view.getLocalVisibleRect(visible) && visible.height() == view.getHeight()
                && visible.width() >= Math.min(minVisibleWidth, view.getWidth())
                && row.getTop() + view.getBottom() <= playHeight;
    }

    private void stop() {
        if (playingView != null) {
            playingView.stopPlayback();
            playingView = null;
        }
        playingPosition = RecyclerView.NO_POSITION;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            autoPlay(recyclerView);
        }
    }

    public void onScrolled(RecyclerView recyclerView, int firstVisible, int lastVisible, int visibleCount) {
        if (playingPosition != RecyclerView.NO_POSITION && (playingPosition < firstVisible || playingPosition > lastVisible)) {
            stop();
        }
    }

    /** TopicTrendListActivity's name for onScrolled. */
    public void onScroll(RecyclerView recyclerView, int firstVisible, int lastVisible, int visibleCount) {
        onScrolled(recyclerView, firstVisible, lastVisible, visibleCount);
    }
}
