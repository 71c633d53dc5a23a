package app.LongDeserializer.DebugLog;

import android.util.Log;

/**
 * The app's one logging facade: every log call of the app goes through here to android.util.Log.
 * init() sets the tag and whether debug-level lines are written; warnings and errors always are.
 */
public final class LogUtils2 {

    /**
     * Default tag, kept until init is given a non-empty one.
     */
    private static String tag = "KLog";
    private static boolean debug = true;

    private LogUtils2() {
    }

    /**
     * showLog gates only the debug and info levels. A null or empty globalTag keeps the current
     * tag.
     */
    public static void init(boolean showLog, String globalTag) {
        debug = showLog;
        if (globalTag != null && !globalTag.isEmpty()) {
            tag = globalTag;
        }
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void log(String subTag, String msg) {
        logLogWithTag(subTag, msg);
    }

    public static void d(String msg) {
        if (debug) {
            // String.valueOf writes a null msg as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        // Info lines are gated by the same debug flag, so showLog false hides them as well.
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void logInfo(String msg) {
        i(msg);
    }

    public static void print(String msg) {
        d(msg);
    }

    public static void record(String msg) {
        d(msg);
    }

    public static void logLog(Object msg) {
        d(String.valueOf(msg));
    }

    public static void logLogWithTag(String subTag, String msg) {
        if (debug) {
            // Here null subTag or msg are joined as "null" by string concatenation.
            Log.d(tag, subTag + ": " + msg);
        }
    }

    public static void warn(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logWarning(String msg) {
        warn(msg);
    }

    public static void error(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void report(String where, String msg) {
        // This is written at error level, so it appears whatever init set.
        error(where + ": " + msg);
    }

    /** Kotlin-style access used by some callers: LogUtils2.Companion.log(..). */
    public static final class Companion {
        private Companion() {
        }

        public static void log(String msg) {
            LogUtils2.log(msg);
        }
    }

    /** Nested access used by some callers: LogUtils2.Logger.log(..). */
    public static final class Logger {
        private Logger() {
        }

        public static void log(String msg) {
            LogUtils2.log(msg);
        }
    }
}
