/*
 * Hands out one fixed DRM session manager for every media item, first passing the manager and the
 * item to a static SmoothStreaming factory helper, then returning that same stored instance.
 */
package unnamed;

import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

public final class DrmManagerProvider implements DrmManagerFactory {
    public final DrmSessionManager drmManager;

    public DrmManagerProvider(DrmSessionManager drmSessionManager) {
        this.drmManager = drmSessionManager;
    }

    @Override
    public final DrmSessionManager provideDrmManager(MediaItem mediaItem) {
        DrmSessionManager drmSessionManager = this.drmManager;
        SsMediaSource.Factory.n(drmSessionManager, mediaItem);
        return drmSessionManager;
    }
}
