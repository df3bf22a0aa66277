package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.SystemClock;

/**
 * Plays one sound at a time for a slot of the video chat page (a user's voice memo), and the
 * ring tones of a call.
 */
public class VideoPlayer {
    public static final int INCOMING_TONE = ToneGenerator.TONE_SUP_RINGTONE;
    public static final int OUTGOING_TONE = ToneGenerator.TONE_SUP_DIAL;
    private static final int TONE_MILLIS = 2000;

    private static MediaPlayer mediaPlayer;
    private static long toneEnd;
    private static ToneGenerator toneGenerator;

    /**
     * Plays url, stopping what played before; the listener hears the end or the failure with
     * index.
     */
    public static synchronized void play(String url, final int index, final PlayListener listener) {
        stop();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.setOnCompletionListener(mp -> listener.onComplete(index));
            player.setOnErrorListener((mp, what, extra) -> {
                listener.onError(index);
                return true;
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            stop();
            listener.onError(index);
        }
    }

    public static synchronized void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
    }

    public static boolean isToneRunning() {
        return SystemClock.elapsedRealtime() < toneEnd;
    }

    public static void playTone(int tone) {
        try {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_RING, 80);
            }
            toneGenerator.startTone(tone, TONE_MILLIS);
            toneEnd = SystemClock.elapsedRealtime() + TONE_MILLIS;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
