/*
 * Forwards each call straight to one android.util.Log level, with no filtering, formatting or
 * buffering, so every alias behaves exactly like the Log method of its level. Several names share
 * each level. The one-argument forms differ only in using the fixed tag. Nothing is returned, and
 * the caller's tag is passed on untouched.
 */
package com.example.util;

import android.util.Log;

/**
 * Static wrappers of android.util.Log under every name the app calls. The forms without a tag log
 * under "T2UP".
 */
public class LogUtil {

    /**
     * Shared by log(String), print, i(String) and info(String); changing it moves all of their
     * output to the new tag.
     */
    private static final String TAG = "T2UP";

    public static void v(final String tag, final String msg) {
        Log.v(tag, msg);
    }

    public static void verbose(final String tag, final String msg) {
        Log.v(tag, msg);
    }

    public static void d(final String tag, final String msg) {
        Log.d(tag, msg);
    }

    public static void debug(final String tag, final String msg) {
        Log.d(tag, msg);
    }

    /**
     * Gives the same debug-level output as d and debug; only the name differs.
     */
    public static void log(final String tag, final String msg) {
        Log.d(tag, msg);
    }

    public static void log(final String msg) {
        Log.d(TAG, msg);
    }

    public static void logWithTag(final String tag, final String msg) {
        Log.d(tag, msg);
    }

    public static void print(final String msg) {
        Log.d(TAG, msg);
    }

    public static void i(final String tag, final String msg) {
        Log.i(tag, msg);
    }

    public static void i(final String msg) {
        Log.i(TAG, msg);
    }

    public static void info(final String tag, final String msg) {
        Log.i(tag, msg);
    }

    public static void info(final String msg) {
        Log.i(TAG, msg);
    }

    public static void logInfo(final String tag, final String msg) {
        Log.i(tag, msg);
    }

    /**
     * The warning and error forms take no Throwable, so a stack trace has to be put into the
     * message text.
     */
    public static void w(final String tag, final String msg) {
        Log.w(tag, msg);
    }

    public static void warn(final String tag, final String msg) {
        Log.w(tag, msg);
    }

    public static void e(final String tag, final String msg) {
        Log.e(tag, msg);
    }

    public static void error(final String tag, final String msg) {
        Log.e(tag, msg);
    }

    public static void logError(final String tag, final String msg) {
        Log.e(tag, msg);
    }
}
