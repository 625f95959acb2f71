/*
 * Wraps optional native calls that raise or read the open-file descriptor limit and read socket
 * endpoints for descriptors. The library is loaded once in the static initializer; a failure is
 * only logged and leaves nativeLoaded false. Each wrapper returns null when the native is
 * unavailable, throws UnsatisfiedLinkError or gives an array of unexpected length, so every caller
 * needs a fallback path.
 */
package com.belvetec.ang.util;

import android.util.Log;

public abstract class FdLimitNative {

    public static volatile boolean nativeLoaded;
    /**
     * A separate flag, so a missing socket native does not disable the limit calls.
     */
    public static volatile boolean socketEndpointsAvailable;

    static {
        boolean ok;
        try {
            System.loadLibrary("VerificationLib");
            ok = true;
        } catch (Throwable t) {
            ok = false;
            Log.w("FdLimitNative", "VerificationLib unavailable; descriptor limits come from /proc", t);
        }
        nativeLoaded = ok;
        socketEndpointsAvailable = true;
    }

    private static final native long[] nativeRaiseNofileLimit();

    private static final native long[] nativeNofileStatus();

    private static final native long[] nativeSocketEndpoints(int[] fds);

    public static long[] raiseNofileLimit() {
        long[] result = null;
        if (nativeLoaded) {
            try {
                result = nativeRaiseNofileLimit();
            } catch (UnsatisfiedLinkError e) {
                nativeLoaded = false;
                Log.w("FdLimitNative", "descriptor-limit natives missing from VerificationLib", e);
            }
        }
        // Only a 6-element result is accepted; any other length gives null.
        return (result != null && result.length == 6) ? result : null;
    }

    public static long[] getSocketEndpoints(int[] fds) {
        if (nativeLoaded && socketEndpointsAvailable) {
            try {
                long[] result = nativeSocketEndpoints(fds);
                // Expects 8 longs per descriptor, so 3 descriptors need exactly 24; a wrong length
                // falls through to null without clearing any flag.
                if (result != null && result.length == fds.length * 8) {
                    return result;
                }
            } catch (UnsatisfiedLinkError e) {
                // Clears only the socket flag; the limit natives stay usable.
                socketEndpointsAvailable = false;
                Log.w("FdLimitNative", "socket endpoint native missing from VerificationLib", e);
            }
        }
        return null;
    }

    public static long[] getNofileStatus() {
        long[] result = null;
        if (nativeLoaded) {
            try {
                result = nativeNofileStatus();
            } catch (UnsatisfiedLinkError e) {
                // Clears nativeLoaded, which turns off all three wrappers for the rest of the
                // process.
                nativeLoaded = false;
                Log.w("FdLimitNative", "descriptor-limit natives missing from VerificationLib", e);
            }
        }
        // Only a 3-element status array is accepted.
        return (result != null && result.length == 3) ? result : null;
    }
}
