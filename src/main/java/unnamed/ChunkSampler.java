package unnamed;

/** A chunk of media that samples are read from. */
public interface ChunkSampler {
}
