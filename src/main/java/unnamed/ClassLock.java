package unnamed;

/**
 * The lock that the VideoChatManager's single instance is made under.
 */
public final class ClassLock {
}
