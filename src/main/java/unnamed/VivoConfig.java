/*
 * Compile-time build constants for the identifier module. As static final strings, ints and
 * booleans, they are inlined into every class that uses them.
 */
package unnamed;

/**
 * Build constants of the vivo identifier module.
 */
public final class VivoConfig {
    public static final String VIVO_IDENTIFIER_PACKAGE = "com.vivo.identifier";
    public static final String BUILD_TYPE = "release";
    public static final boolean IS_DEBUG = false;
    public static final int SDK_TYPE = 1;
    public static final String SDK_JAR_NAME = "1.0.0.1.jar";
    public static final String EMPTY_VALUE = "";
}
