package unnamed;

/** One entry of a track. */
public class Entry {
}
