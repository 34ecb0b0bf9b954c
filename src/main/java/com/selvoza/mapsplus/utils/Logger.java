package com.selvoza.mapsplus.utils;

/**
 * Each overload without a tag forwards to the tagged form, using this class's simple name as the
 * tag.
 */
public class Logger {

    private static final String TAG = Logger.class.getSimpleName();

    public static void info(String message) {
        info(TAG, message);
    }

    public static void info(String message, Throwable t) {
        info(TAG, message, t);
    }

    /**
     * The tagged overloads are the one place where each level would write output. As shown, their
     * bodies are empty, so calling any of them has no effect.
     */
    public static void info(String tag, String message) {
    }

    public static void info(String tag, String message, Throwable t) {
    }

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void debug(String message, Throwable t) {
        debug(TAG, message, t);
    }

    public static void debug(String tag, String message) {
    }

    public static void debug(String tag, String message, Throwable t) {
    }

    /**
     * Forwards a null message, so the tagged error overload must accept one.
     */
    public static void error(Throwable t) {
        error(TAG, null, t);
    }

    public static void error(String message) {
        error(TAG, message);
    }

    public static void error(String message, Throwable t) {
        error(TAG, message, t);
    }

    public static void error(String tag, String message) {
    }

    public static void error(String tag, String message, Throwable t) {
    }

    public static void fatal(String message) {
        fatal(TAG, message);
    }

    public static void fatal(String message, Throwable t) {
        fatal(TAG, message, t);
    }

    public static void fatal(String tag, String message) {
    }

    public static void fatal(String tag, String message, Throwable t) {
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String message, Throwable t) {
        log(TAG, message, t);
    }

    public static void log(String tag, String message) {
    }

    public static void log(String tag, String message, Throwable t) {
    }

    public static void warn(String message) {
        warn(TAG, message);
    }

    public static void warn(String message, Throwable t) {
        warn(TAG, message, t);
    }

    public static void warn(String tag, String message) {
    }

    public static void warn(String tag, String message, Throwable t) {
    }

    public static void trace(String message) {
        trace(TAG, message);
    }

    public static void trace(String message, Throwable t) {
        trace(TAG, message, t);
    }

    public static void trace(String tag, String message) {
    }

    public static void trace(String tag, String message, Throwable t) {
    }
}
