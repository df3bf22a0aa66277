package unnamed;

/** A nesting depth kept for the calling thread. */
public interface Counter {
    void increment();

    void decrement();

    boolean isActive();

    void reset();
}
