package unnamed;

/**
 * Posted when a short video changed; a() is what happened, b() the video's id.
 */
public class VideoStateEvent {
    private final String type;
    private final String videoId;

    public VideoStateEvent(String type, String videoId) {
        this.type = type;
        this.videoId = videoId;
    }

    public String a() {
        return type;
    }

    public String b() {
        return videoId;
    }
}
