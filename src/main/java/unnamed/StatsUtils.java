package unnamed;

/**
 * Counts of what users do on the video chat page, reported as events.
 */
public class StatsUtils {

    /**
     * One more switch to new video chat users.
     */
    public static void recordSwitch() {
        ErrorReporter.getInstance().track("video_chat_switch");
    }
}
