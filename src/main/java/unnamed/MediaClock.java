package unnamed;

/** The clock that renderers follow. */
public interface MediaClock {
}
