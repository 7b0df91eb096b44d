/*
 * Wraps android.util.Log with a fixed tag and an on/off switch: each level method builds its text,
 * formatting with String.format where args are accepted, and hands it to printLog, which drops
 * everything when the logger is disabled.
 */
package app.job.util;

import strings.StringBuilders;

import android.util.Log;

public final class Logger2 {

    public final String tag;
    public final boolean enabled;

    /**
     * Uses the class's simple name as tag; loggers made this way or from a tag alone are enabled.
     */
    public Logger2(Class<?> cls) {
        this(cls.getSimpleName());
    }

    public Logger2(String tag) {
        this(tag, true);
    }

    public Logger2(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    /**
     * msg is a format string, so a literal percent sign must be written as %%.
     */
    public final void error(Throwable t, String msg, Object... args) {
        printLog(Log.ERROR, tag, String.format(msg, args), t);
    }

    public final void warning(String msg, Object... args) {
        printLog(Log.WARN, tag, String.format(msg, args), null);
    }

    public final void debug(String msg, Object... args) {
        printLog(Log.DEBUG, tag, String.format(msg, args), null);
    }

    public final void warning(String text) {
        printLog(Log.WARN, tag, text, null);
    }

    public final void error(Throwable t) {
        String text = t.getMessage();
        // A throwable without a message still logs a line, with "empty message" before the stack
        // trace.
        if (text == null) {
            text = "empty message";
        }
        printLog(Log.ERROR, tag, text, t);
    }

    public final void error(String text) {
        printLog(Log.ERROR, tag, text, null);
    }

    public final void info(String msg, Object... args) {
        printLog(Log.INFO, tag, String.format(msg, args), null);
    }

    public final void printLog(int logLevel, String tag, String text, Throwable t) {
        if (!enabled) {
            return;
        }
        final String message = text +
                (t == null ? "" : StringBuilders.startingWith('\n').append(Log.getStackTraceString(t)).toString());

        // noinspection WrongConstant
        Log.println(logLevel, tag, message);
    }
}
