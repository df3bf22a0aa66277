package unnamed;

/**
 * Build constants of the RTSP module.
 */
public final class ExoRtspConfig {
    /**
     * Compile-time constants are inlined into callers, so changes require recompiling them.
     */
    public static final String RTSP_PACKAGE = "com.google.android.exoplayer2.source.rtsp";
    public static final String BUILD_TYPE = "release";
    public static final boolean IS_DEBUG = false;
}
