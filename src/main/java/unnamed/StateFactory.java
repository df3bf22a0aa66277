package unnamed;

/** Makes the per-thread holders that ThreadLocalStateFactory hands out. */
public interface StateFactory {
    StackHolder createStackHolder();

    Counter createCounter();
}
