package unnamed;

/** The format of a renderer's stream. */
public class StreamFormat {
}
