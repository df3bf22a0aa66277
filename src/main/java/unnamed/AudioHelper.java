package unnamed;

import android.media.AudioManager;

/**
 * The sound of the video chat page: stops a voice memo that VideoPlayer plays, and reads the
 * music volume.
 */
public class AudioHelper {

    public static void stopPlaying() {
        VideoPlayer.stop();
    }

    /**
     * The music stream's volume, or 0 without an AudioManager.
     */
    public static int getVolume(AudioManager audioManager) {
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
