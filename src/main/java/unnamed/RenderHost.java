/*
 * Declares a media renderer contract. It covers lifecycle calls (prepare, stop, release, flush),
 * reading and skipping samples from chunk sampler lists at a position in microseconds, buffer
 * updates, key-frame seeking, track queries and volume or mute control. The nested ShaderFactory
 * creates a renderer array from an array of track selections, a media clock, an event listener and
 * DRM sessions. TrackSelection pairs a format group with the chosen track indices and a type.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

public interface RenderHost extends BaseRenderHost {

    int getBufferedCount();

    public static interface ShaderFactory {
       RenderHost[] createRenderers(
               TrackSelection[] trackSelections,
               MediaClock a_mediaClock,
               MediaEvents.Listener a_eventListener,
               DrmSessions a_drmSessionManager);
    }

    public static final class TrackSelection {
        public final FormatGroup format;
        /**
         * Holds the array reference passed in; it is not copied.
         */
        public final int[] tracks;
        public final int type;

        public TrackSelection(FormatGroup a_format, int... a_tracks) {
            // The varargs form fixes the type at 0.
            this(a_format, a_tracks, 0);
        }

        public TrackSelection(FormatGroup a_format, int[] a_tracks, int a_type) {
            this.format = a_format;
            this.tracks = a_tracks;
            this.type = a_type;
        }
    }

    void prepare();

    void release();

    /**
     * positionUs and the other duration arguments carry the Us suffix for microseconds.
     */
    boolean readSamples(long positionUs, BufferReader a_bufferReader, List<? extends ChunkSampler> a_chunkSamplerList);

    @Nullable
    Object getSnapshot();

    int getState();

    StreamFormat getStreamFormat();

    void flush();

    int skipSamples(long positionUs, List<? extends ChunkSampler> a_chunkSamplerList);

    boolean seekToKeyFrame(int a_chunkIndex, long positionUs);

    void updateBuffers(long positionUs, long bufferedDurationUs, long aheadDurationUs, List<? extends ChunkSampler> a_chunkSamplerList, ChunkBuffer[] a_chunkBuffers);

    int getTrackCount();

    void setMuted(boolean a_muted);
    void setVolume(float a_volume);

    void stop();

    boolean canAdvance(int track, long positionUs);
}
