package unnamed;

/**
 * How far a gift combo has gone: current clicks of the max that completes it.
 */
public class ComboProgress {
    public int current;
    public int max;
}
