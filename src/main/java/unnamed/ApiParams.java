package unnamed;

/**
 * The preference keys under which the server's answers are kept: the system parameters, and
 * each gift list (a prefix plus the list's tag, e.g. "message_new").
 */
public class ApiParams {

    public static final String SYS_PARAM_KEY = "sysparam";
    public static final String GIFT_LIST_PREFIX = "giftlist_";

    public interface ConfigKeys {
        String sysParamKey = SYS_PARAM_KEY;
        String sysParam = SYS_PARAM_KEY;
    }

    public interface Param {
        String key = SYS_PARAM_KEY;
    }

    public interface ParamsKey {
        String trendsType = "trends";
    }

    public interface Keys {
        String SYS_PARAM = SYS_PARAM_KEY;
        String prefix = GIFT_LIST_PREFIX;
    }

    public interface Prefs {
        String keyPrefix = GIFT_LIST_PREFIX;
    }

    /**
     * The gift list keys, as the callers name them.
     */
    public static final class GiftListKeys {
        public final String key = GIFT_LIST_PREFIX;
        public final String giftListCache = GIFT_LIST_PREFIX;
    }

    public static final GiftListKeys giftList = new GiftListKeys();
    public static final GiftListKeys keys = giftList;
}
