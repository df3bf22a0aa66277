package unnamed;

/** Playback events. */
public class MediaEvents {
    public interface Listener {
    }
}
