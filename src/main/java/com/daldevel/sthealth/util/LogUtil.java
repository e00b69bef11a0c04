/*
 * Routes logging through the Orhanobut Logger behind one static flag. Every log method does
 * nothing while enabled is false, and enabled starts out false. setDebug both sets the flag and
 * reconfigures Logger globally, so it must run before any logging is expected.
 */
package com.daldevel.sthealth.util;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

public class LogUtil {

    /**
     * This field is public and unsynchronized; setDebug writes it and every log method reads it.
     */
    public static boolean enabled;

    public static void setDebug(boolean debug) {
        enabled = debug;
        if (enabled) {
            // Debug setup: tag "logger", two stack frames per entry, every level printed.
            Logger.init("logger").methodCount(2).logLevel(LogLevel.FULL).methodOffset(0);
        } else {
            // LogLevel.NONE silences Logger itself, so direct Logger calls made elsewhere also
            // print nothing.
            Logger.init().methodCount(3).hideThreadInfo().logLevel(LogLevel.NONE).methodOffset(2);
        }
    }

    public static void logWithTag(String tag, String message) {
        if (enabled) {
            // Passing the message as a "%s" argument stops any '%' inside it from being read as a
            // format specifier.
            Logger.t(tag).d("%s", message);
        }
    }

    public static void log(String message) {
        if (enabled) {
            // The cast selects Logger's Object overload, so the message is printed as is rather
            // than formatted.
            Logger.d((Object) message);
        }
    }

    public static void logError(Throwable throwable, String message, Object... args) {
        if (enabled) {
            Logger.e(throwable, message, args);
        }
    }

    public static void logInfo(String message, Object... args) {
        if (enabled) {
            Logger.i(message, args);
        }
    }

    public static void logWarn(String message, Object... args) {
        if (enabled) {
            Logger.w(message, args);
        }
    }

    public static void logDebug(String message, Object... args) {
        if (enabled) {
            Logger.d(message, args);
        }
    }

    public static void logVerbose(String message, Object... args) {
        if (enabled) {
            Logger.d(message, args);
        }
    }

    public static void logWtf(String message, Object... args) {
        if (enabled) {
            Logger.wtf(message, args);
        }
    }

    public static void logWarnMessage(String message) {
        if (enabled) {
            Logger.w(message);
        }
    }

    public static void logDebugMessage(String message) {
        if (enabled) {
            Logger.d(message);
        }
    }
}
