/*
 * Holds the endpoint URLs and the key names used by the account and reporting calls elsewhere in
 * the program. There are three kinds of value: two account-init URLs built from a private host
 * plus a path, public key-name fields, and a log URL. The fields in the first group are not final,
 * so any code can reassign them at runtime. The rest are compile-time constants, which the
 * compiler copies into every class that uses them.
 */
package unnamed;

/**
 * 通用接口参数字段
 */
public class ApiConfig {

    /**
     * Result code compared against server replies. Because it is a static final int, changing it
     * means recompiling every class that uses it.
     */
    public static final int RESULT_SUCCESS = 0;

    /**
     * Private, so callers reach this host only through the URL fields built from it.
     */
    private static final String SDK_HOST = "https://auth.example";

    private static final String LOG_HOST = "https://report.example";

    /**
     * These URLs refer to path constants declared further down. That still works during class
     * initialization because those paths are constant expressions and are inlined, so no null is
     * concatenated. The URLs are built once, and later changes to the path constants do not
     * rebuild them.
     */
    public static String
            thinAccountInitUrl = SDK_HOST + ApiConfig.THIN_ACCOUNT_INIT_PATH,
            accountInitUrl = SDK_HOST + ApiConfig.ACCOUNT_INIT_PATH,
            tokenKey = "token",
            resultCodeKey = "resultCode",
            descKey = "desc",
            traceIdKey = "traceId",
            innerCodeKey = "innerCode",
            innerDescKey = "innerDesc",
            messageKey = "message",
            resultKey = "result",
            msgKey = "msg",
            dataKey = "data",
            accessCodeKey = "accessCode",
            gwAuthKey = "gwAuth",
            keyUd = "ud",
            keyVs = "vs",
            keyTp = "tp",
            keyDd = "dd",
            keyNlt = "nlt",
            keyUComma = "u,",
            keyTComma = "t,",
            keyMComma = "m,",
            keyA = "A",
            keyAp = "ap",
            keyTk = "tk",
            keyAu = "au";

    /**
     * A constant expression, so the full URL is fixed at compile time.
     */
    public static final String LOG_URL = LOG_HOST + "/log/fdr/v3";

    public static final String
            KEY_RA = "ra",
            KEY_RQ = "rq",
            KEY_RM = "rm",
            KEY_RU = "ru",
            KEY_RJ = "rj",
            KEY_RT = "rt",
            KEY_RC = "rc",
            KEY_RD = "rd",
            KEY_RZ = "rz",
            KEY_RH = "rh",
            KEY_RW = "rw",
            KEY_RN = "rn",
            KEY_RI = "ri",
            KEY_RY = "ry",
            KEY_RO = "ro",
            KEY_RX = "rx",
            KEY_RB = "rb",
            KEY_RK = "rk",
            KEY_RP = "rp",
            KEY_R1 = "r1",
            KEY_R3 = "r3",
            KEY_R4 = "r4",
            KEY_R5 = "r5",
            KEY_RS = "rs",
            KEY_R9 = "r9",
            KEY_R6 = "r6",
            KEY_R7 = "r7",
            KEY_R8 = "r8";

    /**
     * Only the account-init URLs above are built from these paths, and only from the two path
     * values.
     */
    public static final String THIN_ACCOUNT_INIT_PATH = "/flash/thin/accountInit/v3",
            KEY_R5_ALT = "r5",

    ACCOUNT_INIT_PATH = "/flash/accountInit/v4";

    /**
     * Short request field names used as keys when request parameters are assembled.
     */
    public static final String
            KEY_I1 = "i1",
            KEY_I2 = "i2",
            KEY_I3 = "i3",
            KEY_I5 = "i5",
            KEY_I6 = "i6",
            KEY_I7 = "i7",
            KEY_I8 = "i8",
            KEY_I9 = "i9",
            KEY_APP_ID = "appId",
            KEY_RANDOMS = "randoms",
            KEY_CLIENT = "client",
            KEY_VERSION = "version",
            KEY_DEVICE = "device",
            KEY_PACKAGE_NAME = "packageName",
            KEY_PACKAGE_SIGN = "packageSign";

    public static final String
            KEY_S1 = "s1",
            KEY_S2 = "s2",
            KEY_SC = "sc";

    public static final String
            KEY_A5 = "a5",
            KEY_A7 = "a7",
            KEY_A8 = "a8",
            KEY_AB = "ab",
            KEY_AC = "ac";
}
