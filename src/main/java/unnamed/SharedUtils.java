/*
 * Gathers unrelated static helpers: sRGB and CIE L* color conversion and blending, failure-result
 * fallbacks for a load request, client metadata filling, awaiting a task through a suspending
 * continuation, HTTP-style header checks, network request capability and transport listing, camera
 * provider startup and rotation math, and dispatch of uncaught exceptions to registered handlers.
 * The helpers are mostly independent. interpolateColor and linearized reuse the sRGB transfer
 * curves, and labToArgb scales by whitePointD65. awaitTask escapes checked exceptions through
 * rethrow, and getProviderInstance shares one lazily built future behind a lock. The instance
 * members form a contract that a subclass fills in for text transformation, filters, enabling and
 * intent handling.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Looper;
import android.text.InputFilter;
import android.text.method.TransformationMethod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CancellationException;

public abstract class SharedUtils {
    public static boolean active;
    public static int level;
    public static int counter;
    /**
     * Volatile so a write from one thread is seen by reads on any other thread without extra
     * locking; the same holds for sharedConfig.
     */
    public static volatile SharedState sharedState;
    public static volatile SharedConfig sharedConfig;

    public static final float[][] linearRgbToLms = {
            {0.401288F, 0.650173F, -0.051461F},
            {-0.250268F, 1.204414F, 0.045854F},
            {-0.002079F, 0.048952F, 0.953127F}
    };

    public static final float[][] lmsToLinearRgb = {
            {1.8620678F, -1.0112547F, 0.14918678F},
            {0.38752654F, 0.62144744F, -0.00897398F},
            {-0.0158415F, -0.03412294F, 1.0499644F}
    };

    public static final float[] whitePointD65 = {95.047F, 100.0F, 108.883F};

    /**
     * Row-major 3x3 matrix; multiplying a linear RGB column vector by it gives X, Y, Z, so the
     * middle row alone yields luminance.
     */
    public static final float[][] rgbToXyz = {
            {0.41233894F, 0.35762063F, 0.18051042F},
            {0.2126F, 0.7152F, 0.0722F},
            {0.01932141F, 0.11916382F, 0.9503448F}
    };

    public static final int[] channelOrder = {13, 15, 14};
    public static final Marker marker = new Marker(11);
    public static final Object lock = new Object();

    /**
     * Maps the four surface rotation constants 0..3 to 0, 90, 180 and 270 degrees; any other value
     * goes to Checks.illegalArgument, and 0 is returned if that call comes back.
     */
    public static int surfaceRotationToDegrees(int rotation) {
        if (rotation != 0) {
            if (rotation != 1) {
                if (rotation != 2) {
                    if (rotation == 3) {
                        return 270;
                    }
                    Checks.illegalArgument(TextJoin.prefixed(rotation, "Unsupported surface rotation: "));
                    return 0;
                }
                return 180;
            }
            return 90;
        }
        return 0;
    }

    /** Relative luminance Y (0..100) for L* = 50. */
    public static float middleGrayY() {
        // 0.5689655... is (50 + 16) / 116, the f(Y) value for L* = 50; cubed it is about 0.1842,
        // so the result is about 18.42.
        return (float) Math.pow(0.5689655172413793, 3.0) * 100.0F;
    }

    /** UTF-8 continuation bytes are 0x80..0xBF, i.e. -128..-65 as signed bytes. */
    public static boolean isNotContinuationByte(byte value) {
        // Values above -65 are ASCII bytes 0..127 or lead bytes from 0xC0 upward (-64..-1), so
        // only continuation bytes return false.
        return value > -65;
    }

    public static float srgbToLinear(float val) {
        // Linear segment near black; above the 0.04045 threshold the power curve applies, e.g. 0.5
        // becomes ((0.5 + 0.055) / 1.055)^2.4, about 0.214.
        if (val <= 0.04045F) {
            return val / 12.92F;
        }
        return (float) Math.pow((val + 0.055F) / 1.055F, 2.4000000953674316);
    }

    /**
     * Chooses the picture to show for a failed request by trying factories in order until one
     * returns non-null. A missing-data failure tries the request's and then the defaults'
     * missing-data factory, then the request's and the defaults' error factory. Any other failure
     * uses only the two error factories. If every factory returns null, the FailureResult still
     * gets a null picture.
     */
    public static final FailureResult errorResult(LoadRequest request, Throwable error) {
        Picture picture;
        if (error instanceof MissingDataException) {
            ValueFactory missingDataFactory = request.missingDataFactory;
            RequestDefaults defaults = request.defaults;
            picture = (Picture) missingDataFactory.invoke(request);
            if (picture == null) {
                picture = (Picture) defaults.missingDataFactory.invoke(request);
            }
            if (picture == null) {
                picture = (Picture) request.errorFactory.invoke(request);
                if (picture == null) {
                    picture = (Picture) defaults.errorFactory.invoke(request);
                }
            }
        } else {
            picture = (Picture) request.errorFactory.invoke(request);
            if (picture == null) {
                picture = (Picture) request.defaults.errorFactory.invoke(request);
            }
        }
        return new FailureResult(picture, request, error);
    }

    public static float linearToSrgb(float val) {
        // Inverse of srgbToLinear. The exponent 0.41666 is 1/2.4, so 0.214 maps back to about 0.5,
        // and values at or below 0.0031308 use the linear segment.
        if (val <= 0.0031308F) {
            return val * 12.92F;
        }
        return (float) (Math.pow(val, 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776);
    }

    public static dramerex.StatusEntry createStatus(LoadState state, String label, int code) {
        return new dramerex.StatusEntry(state, label, code);
    }

    /**
     * Copies app, SDK, device and OS details from the context into the client-info message. The
     * same builder instance is updated field by field.
     */
    public static final void fillClientInfo(dramerex.ProtoWrapper wrapper, dramerex.RequestContext context) {
        dramerex.AppDetails app = context.app;
        String appId = app.appId;
        dramerex.MessageBuilder builder = wrapper.builder;
        // copyOnWrite runs before every setter, and builder.instance is cast again only after it,
        // so each write targets the instance current at that moment rather than a reference
        // captured earlier.
        builder.copyOnWrite();
        ((dramerex.ClientInfo) builder.instance).setAppId(appId);
        String appVersion = app.appVersion;
        builder.copyOnWrite();
        ((dramerex.ClientInfo) builder.instance).setAppVersion(appVersion);
        String appBuild = app.appBuild;
        builder.copyOnWrite();
        ((dramerex.ClientInfo) builder.instance).setAppBuild(appBuild);
        String sdkVersion = context.sdk.version;
        builder.copyOnWrite();
        ((dramerex.ClientInfo) builder.instance).setSdkVersion(sdkVersion);
        String deviceModel = context.device.model;
        builder.copyOnWrite();
        ((dramerex.ClientInfo) builder.instance).setDeviceModel(deviceModel);
        // The device extra is always set to an empty string, whatever the context holds.
        builder.copyOnWrite();
        ((dramerex.ClientInfo) builder.instance).setDeviceExtra("");
        int sdkLevel = context.sdk.level;
        builder.copyOnWrite();
        dramerex.ClientInfo.setSdkLevel((dramerex.ClientInfo) builder.instance, sdkLevel);
        String osName = context.os.name;
        builder.copyOnWrite();
        ((dramerex.ClientInfo) builder.instance).setOsName(osName);
        String osVersion = context.os.version;
        builder.copyOnWrite();
        ((dramerex.ClientInfo) builder.instance).setOsVersion(osVersion);
        // The app platform goes through two lookups, first to a code and then to the message's
        // number form, before being stored.
        int platform = PlatformCodes.toCode(app.platform);
        builder.copyOnWrite();
        dramerex.ClientInfo info = (dramerex.ClientInfo) builder.instance;
        dramerex.ClientInfo.setPlatform(info, PlatformNumbers.numberOf(platform));
    }

    /**
     * Returns a finished task's outcome at once; otherwise it registers a listener that resumes
     * the continuation and returns whatever the pending continuation reports.
     */
    public static final Object awaitTask(TaskImpl task, CoroutineContinuation continuation) {
        try {
            if (task.isComplete()) {
                Exception exception = task.getException();
                if (exception != null) {
                    // The task's stored exception is rethrown as is, even when it is checked,
                    // because the catch below sends every throwable through rethrow unchanged.
                    throw exception;
                }
                if (task.canceled) {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
                return task.getResult();
            }
            // The continuation is intercepted before wrapping, and cancellability is set up before
            // any listener can resume it.
            PendingContinuation pending = new PendingContinuation(1, ContinuationUtils.intercepted(continuation));
            pending.initCancellability();
            InlineExecutor executor = InlineExecutor.INSTANCE;
            ContinuationListener listener = new ContinuationListener(pending);
            CompletionListener completion = new CompletionListener(executor, listener);
            task.listeners.add(completion);
            // Flushing after adding the listener covers a task that completes between the
            // isComplete check and the add, so the continuation is still resumed.
            task.flushIfComplete();
            return pending.getResult();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /** Bit 1 of the mask selects the default state, bit 2 the empty label. */
    public static dramerex.StatusEntry createStatusWithDefaults(LoadState state, String label, int defaultsMask) {
        // Example: a mask of 3 yields NOT_STARTED with an empty label, while a mask of 0 keeps
        // both arguments. The code is always 0.
        return createStatus((defaultsMask & 1) != 0 ? LoadState.NOT_STARTED : state, (defaultsMask & 2) != 0 ? "" : label, 0);
    }

    /**
     * Skips header-name checks and trims only the value. Each name and its value are appended one
     * after the other, so names sit at even indexes and values at odd ones.
     */
    public static final void addHeaderLenient(HeaderListBuilder builder, String name, String value) {
        ArrayList namesAndValues = (ArrayList) builder.namesAndValues;
        namesAndValues.add(name);
        namesAndValues.add(TextTrim.trim(value).toString());
    }

    public static void decrementCounter() {
        int current = SharedUtils.counter;
        // Clamps at zero, so a counter of 0 stays 0 instead of going negative.
        if (current > 0) {
            current--;
            SharedUtils.counter = current;
        }
    }

    /**
     * Blends two ARGB colors. Red, green and blue are converted to linear light, interpolated, and
     * re-encoded to sRGB. Alpha is only divided by 255 and never passes through the transfer
     * curve. Identical inputs return unchanged, with no rounding drift.
     */
    public static int interpolateColor(float t, int start, int end) {
        if (start == end) {
            return start;
        }
        float startAlphaLinear = (start >> 24 & 0xFF) / 255.0F;
        float startRedLinear = srgbToLinear((start >> 16 & 0xFF) / 255.0F);
        float startGreenLinear = srgbToLinear((start >> 8 & 0xFF) / 255.0F);
        float startBlueLinear = srgbToLinear((start & 0xFF) / 255.0F);
        float endRedLinear = srgbToLinear((end >> 16 & 0xFF) / 255.0F);
        float endGreenLinear = srgbToLinear((end >> 8 & 0xFF) / 255.0F);
        float endBlueLinear = srgbToLinear((end & 0xFF) / 255.0F);

        float alphaLinear = FormatUtils.lerp((end >> 24 & 0xFF) / 255.0F, startAlphaLinear, t, startAlphaLinear);
        float redLinear = FormatUtils.lerp(endRedLinear, startRedLinear, t, startRedLinear);
        float greenLinear = FormatUtils.lerp(endGreenLinear, startGreenLinear, t, startGreenLinear);
        float blueLinear = FormatUtils.lerp(endBlueLinear, startBlueLinear, t, startBlueLinear);

        float red = linearToSrgb(redLinear) * 255.0F;
        float green = linearToSrgb(greenLinear) * 255.0F;
        float blue = linearToSrgb(blueLinear) * 255.0F;

        // Convert back to color-space-encoded integer.
        int alphaBits = Math.round(alphaLinear * 255.0F) << 24;
        // Each channel is rounded to an integer and shifted into its byte: alpha to bits 24..31,
        // red to 16..23, green to 8..15 and blue to 0..7.
        int argb = Math.round(red) << 16 | alphaBits | Math.round(green) << 8;
        return Math.round(blue) | argb;
    }

    public static final int[] getCapabilities(NetworkRequest request) {
        // From API 31 the platform lists the capabilities directly. Below that, each candidate
        // code is probed one at a time, and the result keeps the candidate order rather than
        // numeric order.
        if (Build.VERSION.SDK_INT >= 31) {
            return NetworkRequestApi31.getCapabilities(request);
        }
        int[] candidates = {17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 36, 23, 0, 33, 20, 11, 13, 18, 21, 15, 35, 34, 8, 1,
                25, 14, 16, 6, 9};
        ArrayList list = new ArrayList<>();
        // The bound of 30 equals the candidates array length.
        for (int i = 0; i < 30; i++) {
            int capability = candidates[i];
            if (NetworkRequestCompat.hasCapability(request, capability)) {
                list.add(Integer.valueOf(capability));
            }
        }
        return IntArrays.fromCollection(list);
    }

    /**
     * Only the first call builds the shared initialization future, under state.lock. Later calls
     * reuse state.initFuture. Each call then maps the result outside the lock on a direct
     * executor.
     */
    public static BaseFuture getProviderInstance(Context context) {
        ProviderState state = CameraProviderHolder.INSTANCE.state;
        AsyncResult future;
        synchronized (state.lock) {
            future = (ChainedFuture) state.initFuture;
            if (future == null) {
                CameraSystem cameraSystem = new CameraSystem(context, null);
                // The new initialization is chained after state.previousFuture, so it starts only
                // once that earlier future finishes.
                ChainedFuture chain = ChainedFuture.from((AsyncResult) state.previousFuture);
                InitStep initStep = new InitStep(5, cameraSystem);
                ChainedFuture initialized = FutureOps.transform(chain, new AsyncStep(17, initStep), ExecutorOps.direct());
                // The future is stored before the listener is added, so a concurrent caller
                // waiting on the lock sees it and does not start a second initialization.
                state.initFuture = initialized;
                InitCallback callback = new InitCallback(13, state, cameraSystem, context, false);
                InlineExecutor executor = ExecutorOps.direct();
                initialized.addListener(new CallbackRunner(initialized, 0, callback), executor);
                // Only the first caller gets the nonCancelling wrapper; later callers receive
                // state.initFuture itself.
                future = FutureOps.nonCancelling(initialized);
            }
        }
        ProviderMapper mapper = new ProviderMapper(22);
        MappingFunction mapping = new MappingFunction(mapper);
        InlineExecutor executor = ExecutorOps.direct();
        return FutureOps.transform(future, new MappedStep(24, mapping), executor);
    }

    public static int relativeRotation(int destRotation, int sourceRotation, boolean oppositeFacing) {
        // Adding 360 keeps the difference non-negative for inputs of 0..359. Example: source 90,
        // dest 270 gives 180 when oppositeFacing is true, and (90 + 270) % 360 = 0 when it is
        // false.
        int rotation = oppositeFacing ? (sourceRotation - destRotation + 360) % 360 : (sourceRotation + destRotation) % 360;
        if (LogHelper.isLoggable(2, LogHelper.tagFor("CameraOrientationUtil"))) {
            LogHelper.debug("CameraOrientationUtil");
        }
        return rotation;
    }

    public static final int[] getTransportTypes(NetworkRequest request) {
        // Same scheme as getCapabilities, over a list of 10 transport candidates.
        if (Build.VERSION.SDK_INT >= 31) {
            return NetworkRequestApi31.getTransportTypes(request);
        }
        int[] candidates = {2, 0, 3, 6, 10, 9, 8, 4, 1, 5};
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            int transport = candidates[i];
            if (NetworkRequestCompat.hasTransport(request, transport)) {
                list.add(Integer.valueOf(transport));
            }
        }
        return IntArrays.fromCollection(list);
    }

    /**
     * Passes the exception to every registered handler in turn and then to the current thread's
     * uncaught-exception handler. If a handler fails, the failure goes to the thread handler at
     * once and the loop moves on to the next handler.
     */
    public static final void handleUncaught(ExecutionContext context, Throwable exception) {
        for (ExceptionHandler handler : (Collection<ExceptionHandler>) ExceptionHandlers.HANDLERS) {
            try {
                handler.handleException(context, exception);
            } catch (Throwable handlerError) {
                Throwable reported;
                // A handler that rethrows the original exception is reported as that exception.
                // Any other handler failure is wrapped, with the original attached as suppressed.
                if (exception == handlerError) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                    ThrowableUtils.addSuppressed(reported, exception);
                }
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, reported);
            }
        }
        try {
            // Failures while attaching the context information are ignored, so the final report
            // below always runs.
            ThrowableUtils.addSuppressed(exception, new ContextInfoException(context));
        } catch (Throwable ignored) {}
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }

    public static final void checkHeaderName(String name) {
        // A name must be non-empty and hold only chars 0x21..0x7E, which rules out spaces, control
        // chars and non-ASCII. An empty name goes to Checks.illegalArgument.
        if (name.length() > 0) {
            int length = name.length();
            int i = 0;
            while (i < length) {
                char charAt = name.charAt(i);
                if ('!' <= charAt && charAt < '\u007f') {
                    i++;
                    continue;
                }
                StringBuilder builder = new StringBuilder("Unexpected char 0x");
                Radix.check(16);
                String hex = Integer.toString(charAt, 16);
                // The hex code is padded to two digits; for example, a newline gives "Unexpected
                // char 0x0a at 3 in header name: ..." when it is at index 3.
                String message = builder.append(hex.length() < 2 ? "0".concat(hex) : hex).append(" at ").append(i)
                        .append(" in header name: ").append(name).toString();
                throw new IllegalArgumentException(message.toString());
            }
            return;
        }
        Checks.illegalArgument("name is empty");
    }

    public static final void checkHeaderValue(String value, String name) {
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char charAt = value.charAt(i);
            // Tab and 0x20..0x7E are allowed. An empty value passes the check.
            if (charAt != '\t' && (' ' > charAt || charAt >= '\u007f')) {
                StringBuilder builder = new StringBuilder("Unexpected char 0x");
                Radix.check(16);
                String hex = Integer.toString(charAt, 16);
                String message = builder.append(hex.length() < 2 ? "0".concat(hex) : hex).append(" at ").append(i)
                        .append(" in ").append(name).append(" value")
                        .append(HeaderPolicy.isSensitive(name) ? "" : ": ".concat(value)).toString();
                throw new IllegalArgumentException(message.toString());
            }
        }
    }

    /**
     * Converts a CIE L* lightness (D65 white point) into an sRGB-encoded ARGB color.
     *
     * @param lstar CIE Lightness
     * @return ARGB color.
     */
    public static int labToArgb(float lstar) {
        // Below 1 the result is opaque black (0xFF000000), and above 99 it is opaque white
        // (0xFFFFFFFF); neither goes through the XYZ math.
        if (lstar < 1.0F) {
            return -16777216;
        }
        if (lstar > 99.0F) {
            return -1;
        }
        float fy = (lstar + 16.0F) / 116.0F;
        // With no chroma, X, Y and Z share one f value. Example: L* = 50 gives fy of about 0.569,
        // so Y, X and Z each come to about 0.184 before scaling by the white point.
        float yt = lstar > 8.0F ? fy * fy * fy : lstar / 903.2963F;
        float fz = fy * fy * fy;
        boolean aboveEpsilon;
        if (fz > 0.008856452F) {
            aboveEpsilon = true;
        } else {
            aboveEpsilon = false;
        }
        // Below the epsilon threshold the linear inverse (116 * fy - 16) / 903.2963 is used in
        // place of the cube.
        float xt = aboveEpsilon ? fz : (fy * 116.0F - 16.0F) / 903.2963F;
        float zt = !aboveEpsilon ? (fy * 116.0F - 16.0F) / 903.2963F : fz;
        float[] white = SharedUtils.whitePointD65;
        return ColorMath.argbFromXyz(xt * white[0], yt * white[1], zt * white[2]);
    }

    /** Linearized channel value scaled to 0..100. */
    public static float linearized(int channel) {
        // Same transfer curve as srgbToLinear, applied to an 8-bit channel and scaled to 0..100;
        // for example, 255 gives 100 and 128 gives about 21.6.
        float normalized = channel / 255.0F;
        return (normalized <= 0.04045F ? normalized / 12.92F
                : (float) Math.pow((normalized + 0.055F) / 1.055F, 2.4000000953674316)) * 100.0F;
    }

    public RequestClient createClient(Context context, Looper looper, ComponentContainer componentcontainer, Object obj,
            ConnectedListener connectedListener, FailedListener failedListener) {
        // Both listeners are cast to ConnectionListener, so they must implement that type or the
        // cast throws ClassCastException.
        return buildClient(context, looper, componentcontainer, obj, (ConnectionListener) connectedListener,
                (ConnectionListener) failedListener);
    }

    public RequestClient buildClient(Context context, Looper looper, ComponentContainer componentcontainer, Object obj,
            ConnectionListener connectedListener, ConnectionListener failedListener) {
        // A subclass must override this, or any createClient call fails.
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    public abstract void refresh();

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod);

    public abstract InputFilter[] getFilters(InputFilter[] filters);

    public abstract boolean isEnabled();

    public abstract void setAllCaps(boolean allCaps);

    public abstract void setEnabled(boolean enabled);

    public abstract void handleIntent(Intent intent);

    /**
     * Because of type erasure the cast does nothing at runtime, so a checked exception leaves a
     * method that does not declare it, unwrapped. The return type only lets callers write "throw
     * rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
