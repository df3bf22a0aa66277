package unnamed;

/**
 * The video chat's settings: the resolution it asks for and whether beauty rendering runs on
 * the camera's frames.
 */
public class VideoConfig {
    public static final int TRTC_VIDEO_RESOLUTION = 62;
    public static boolean beautyEnabled = true;
}
