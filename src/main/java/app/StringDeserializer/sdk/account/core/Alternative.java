/*
 * Static SDK settings: server host, feature flags, digest algorithm name and version strings, all
 * publicly mutable.
 */
package app.StringDeserializer.sdk.account.core;

public final class Alternative {
    public static String host;
    public static boolean enabled = true;
    public static String digestAlgorithm = "MD5";
    public static boolean cacheEnabled = true;

    static {
        // Static blocks and field initializers run in textual order, so this assignment is
        // followed by the declaration's own `false` initializer.
        testMode = false;
        host = "msv6.wosms.cn";
    }

    public static String getFullVersion() {
        return "6.1.1BR001B1127_20231130v1";
    }

    public static String getVersion() {
        return "6.1.1BR001B1127";
    }

    public static boolean testMode = false;
}
