/*
 * Wraps android.util.Log in static methods per level, each in untagged and tagged forms, with or
 * without a Throwable. Every untagged method forwards to its tagged twin and passes this class's
 * simple name as the tag, so all such messages appear under that one tag.
 */
package com.selvoza.mapsplus.utils;

import android.util.Log;

public class Logger {

    /**
     * Resolves to "Logger", the tag used for every untagged call, whatever class the caller is.
     */
    private static final String TAG = Logger.class.getSimpleName();

    public static void info(String message) {
        info(TAG, message);
    }

    /**
     * The throwable's stack trace is logged after the message.
     */
    public static void info(String message, Throwable t) {
        info(TAG, message, t);
    }

    /**
     * The tagged overloads are the one place where each level writes to android.util.Log: fatal
     * as wtf, log and trace as verbose.
     */
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String tag, String message, Throwable t) {
        Log.i(tag, message, t);
    }

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void debug(String message, Throwable t) {
        debug(TAG, message, t);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message, Throwable t) {
        Log.d(tag, message, t);
    }

    /**
     * Passes a null message along with the default tag, so only the throwable describes the entry.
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
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    /**
     * Log.wtf reports a condition that should never happen, and depending on system settings it
     * can end the process.
     */
    public static void fatal(String message) {
        fatal(TAG, message);
    }

    public static void fatal(String message, Throwable t) {
        fatal(TAG, message, t);
    }

    public static void fatal(String tag, String message) {
        Log.wtf(tag, message);
    }

    public static void fatal(String tag, String message, Throwable t) {
        Log.wtf(tag, message, t);
    }

    /**
     * Writes at the same verbose level as trace, so level filters treat both alike.
     */
    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String message, Throwable t) {
        log(TAG, message, t);
    }

    public static void log(String tag, String message) {
        Log.v(tag, message);
    }

    public static void log(String tag, String message, Throwable t) {
        Log.v(tag, message, t);
    }

    public static void warn(String message) {
        warn(TAG, message);
    }

    public static void warn(String message, Throwable t) {
        warn(TAG, message, t);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    public static void trace(String message) {
        trace(TAG, message);
    }

    public static void trace(String message, Throwable t) {
        trace(TAG, message, t);
    }

    public static void trace(String tag, String message) {
        Log.v(tag, message);
    }

    public static void trace(String tag, String message, Throwable t) {
        Log.v(tag, message, t);
    }
}
