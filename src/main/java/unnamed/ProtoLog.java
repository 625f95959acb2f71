package unnamed;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

/** Shared throw and log statements of the compiled library code. */
public final class ProtoLog {
    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void failWithPrefix(String value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    public static void logError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logError(String message, Throwable error) {
        Log.e("Shadowrocket", message, error);
    }

    public static void logWarning(String message, Throwable error) {
        Log.w("Shadowrocket", message, error);
    }

    public static void logFormat(String format, Object[] args) {
        throw new ArrayIndexOutOfBoundsException(String.format(format, args));
    }

    public static void noSuchElement() {
        throw new java.util.NoSuchElementException();
    }

    public static void nullArgument(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNull(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void reportIndexError(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void unsupported() {
        throw new UnsupportedOperationException();
    }

    public static void unreachable() {
        throw new IllegalStateException();
    }
}
