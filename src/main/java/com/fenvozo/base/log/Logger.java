/*
 * Wraps android.util.Log under one fixed tag, checking Log.isLoggable before building anything, so
 * the stack capture and string work happen only when that level is enabled. Each enabled message
 * gets a stack frame description appended after a blank line.
 */
package com.fenvozo.base.log;

import android.util.Log;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

public final class Logger {
    /**
     * The five level constants equal android.util.Log's VERBOSE to ERROR values (2 to 6), so they
     * pass straight to Log.isLoggable.
     */
    @Keep
    public static final int Debug = 3;
    @Keep
    public static final int Error = 6;
    @Keep
    public static final int Info = 4;
    public static final Logger instance = new Logger();
    @Keep
    public static final int Verbose = 2;
    @Keep
    public static final int Warn = 5;

    // Appends the calling stack frame to the message.
    public final String formatWithCaller(String message) {
        StringBuilder builder = new StringBuilder().append("").append(message).append("\n\n");
        // A new Throwable captures the current call stack: index 0 is this method and index 1 the
        // v, d, i, w or e method that called it.
        Throwable throwable = new Throwable().fillInStackTrace();
        Intrinsics.checkExpressionValueIsNotNull(throwable, "Throwable().fillInStackTrace()");
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // Element 3 is two frames above the v/d/i/w/e call; with three or fewer frames, appending
        // the null String adds the text "null".
        return builder.append(stackTrace.length > 3 ? stackTrace[3].toString() : null).append("").toString();
    }

    @Keep
    public static boolean isLoggable(int level) {
        // Android's default level for a tag is INFO, so v and d print nothing unless this tag's
        // level has been lowered.
        return Log.isLoggable("stove-sdk", level);
    }

    @Keep
    public static void v(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        if (isLoggable(Verbose)) {
            Log.v("stove-sdk", instance.formatWithCaller(message));
        }

    }

    @Keep
    public static void d(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        if (isLoggable(Debug)) {
            Log.d("stove-sdk", instance.formatWithCaller(message));
        }

    }

    @Keep
    public static void i(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        if (isLoggable(Info)) {
            Log.i("stove-sdk", instance.formatWithCaller(message));
        }

    }

    @Keep
    public static void w(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        if (isLoggable(Warn)) {
            Log.w("stove-sdk", instance.formatWithCaller(message));
        }

    }

    @Keep
    public static void e(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        if (isLoggable(Error)) {
            Log.e("stove-sdk", instance.formatWithCaller(message));
        }

    }
}
