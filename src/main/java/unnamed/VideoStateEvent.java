package unnamed;

/**
 * Posted when a short video changed; getType() is what happened, getVideoId() the video's id.
 */
public class VideoStateEvent {
    private final String type;
    private final String videoId;

    public VideoStateEvent(String type, String videoId) {
        this.type = type;
        this.videoId = videoId;
    }

    public String getType() {
        return type;
    }

    public String getVideoId() {
        return videoId;
    }
}
