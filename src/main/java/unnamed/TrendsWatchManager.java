package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The video playing in one trends list, one manager per list tag: which row plays (-1 for none),
 * whether it is paused and whether it plays muted. The list pauses it when it leaves the screen
 * or scrolls the row away, resumes it when it comes back and releases it when it is destroyed.
 */
public class TrendsWatchManager {

    private static final Map<String, TrendsWatchManager> MANAGERS = new HashMap<>();

    private int playingPosition = -1;
    private boolean paused;
    private boolean muted;

    public static synchronized TrendsWatchManager getInstance(String tag) {
        TrendsWatchManager manager = MANAGERS.get(tag);
        if (manager == null) {
            manager = new TrendsWatchManager();
            MANAGERS.put(tag, manager);
        }
        return manager;
    }

    public static TrendsWatchManager obtain(String tag) {
        return getInstance(tag);
    }

    /** Forgets the list's video; the next getInstance starts with none. */
    public static synchronized void release(String tag) {
        MANAGERS.remove(tag);
    }

    public static void releaseWatch(String tag) {
        release(tag);
    }

    public void releasePlayback(String tag) {
        release(tag);
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public void setActive(boolean mute) {
        setMute(mute);
    }

    public void setWatchEnabled(boolean mute) {
        setMute(mute);
    }

    public void setPlayEnabled(boolean mute) {
        setMute(mute);
    }

    public void pause(String tag) {
        getInstance(tag).paused = true;
    }

    public void stopWatch(String tag) {
        pause(tag);
    }

    public void pausePlayback(String tag) {
        pause(tag);
    }

    public void resume(String tag) {
        getInstance(tag).paused = false;
    }

    public void startWatch(String tag) {
        resume(tag);
    }

    public void resumePlayback(String tag) {
        resume(tag);
    }

    /** The row whose video plays, -1 when none does. */
    public int getPlayingPosition() {
        return playingPosition;
    }

    public int getPlayPosition() {
        return playingPosition;
    }

    public int getWatchPosition() {
        return playingPosition;
    }
}
