package unnamed;

/**
 * Time spans used by the pages.
 */
public class DateUtils {
    /**
     * One day: the period after which the daily tips counter restarts.
     */
    public static final long PERIOD_MILLIS = 24L * 60 * 60 * 1000;
}
