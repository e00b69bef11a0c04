package com.daldevel.sthealth.util;

import com.b.a.e;
import com.b.a.f;

public class LogUtil {

    /**
     * Defaults to false, so nothing is logged until setDebug(true) is called.
     */
    public static boolean enabled;

    /**
     * Every log method returns at once while enabled is false.
     */
    public static void setDebug(boolean debug) {
        enabled = debug;
        if (enabled) {
            f.a("logger").a(2).a(e.FULL).b(0);
        } else {
            f.a().a(3).a().a(e.NONE).b(2);
        }
    }

    public static void logWithTag(String tag, String message) {
        if (enabled) {
            f.a(tag, new Object[]{message});
        }
    }

    public static void log(String message) {
        if (enabled) {
            f.a((Object) message);
        }
    }

    public static void logError(Throwable throwable, String message, Object... args) {
        if (enabled) {
            f.a(throwable, message, args);
        }
    }

    public static void logInfo(String message, Object... args) {
        if (enabled) {
            f.b(message, args);
        }
    }

    public static void logWarn(String message, Object... args) {
        if (enabled) {
            f.c(message, args);
        }
    }

    public static void logDebug(String message, Object... args) {
        if (enabled) {
            f.d(message, args);
        }
    }

    public static void logVerbose(String message, Object... args) {
        if (enabled) {
            f.d(message, args);
        }
    }

    public static void logWtf(String message, Object... args) {
        if (enabled) {
            f.f(message, args);
        }
    }

    public static void logWarnMessage(String message) {
        if (enabled) {
            f.c(message);
        }
    }

    public static void logDebugMessage(String message) {
        if (enabled) {
            f.d(message);
        }
    }
}
