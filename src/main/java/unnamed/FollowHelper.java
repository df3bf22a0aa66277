package unnamed;

/**
 * The follow lists each declare a field of this type and never set or call it, so it has no
 * members.
 */
public class FollowHelper {
}
