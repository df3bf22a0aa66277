package unnamed;

/** A buffer that holds a loaded chunk. */
public class ChunkBuffer {
}
