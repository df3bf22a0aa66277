package unnamed;

/**
 * Asks the rank lists to load again.
 */
public class RankRefreshEvent {
}
