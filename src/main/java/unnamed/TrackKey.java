package unnamed;

/** A key under which a track keeps a group of durations. */
public class TrackKey {
}
