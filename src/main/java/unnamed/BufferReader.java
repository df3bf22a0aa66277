package unnamed;

/** Reads samples into a buffer. */
public interface BufferReader {
}
