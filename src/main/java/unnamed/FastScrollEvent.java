package unnamed;

/**
 * Posted when a list is flung fast, so that pages can pause heavy work.
 */
public class FastScrollEvent {
}
