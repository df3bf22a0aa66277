package unnamed;

/** A track's metadata. */
public class TrackMeta {
}
