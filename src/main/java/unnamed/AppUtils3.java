/*
 * Collects static helpers that share no instance state: building native-ad view data while
 * translating any failure into a fixed set of exception types; reading stored consent data
 * (including IAB TCF preference keys) into a ConsentChoice, which isAdsAllowed and
 * syncConsentChoice both build on; saving and loading the app locale list as a small XML file
 * under localesLock; bounded zip extraction and flat folder zipping; DER ECDSA signature checks
 * and sign-byte padding; and adapters between deferred jobs, futures and executors. Subclasses
 * supply only the two abstract byte-range methods, and every checked exception caught by the outer
 * try blocks is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import kotlin.Result.Failure;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Xml;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvetec.ang.AngApplication;
import com.belvetec.ang.ui.MainActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.security.NoSuchAlgorithmException;
import java.security.spec.ECParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class AppUtils3 {
    public static int resolveStatus(int state) {
        return StatusCodes.resolve(state, 3, 2, 1, 10);
    }

    public abstract int writeBytes(byte[] buf, int off, int len);

    /**
     * Declared to throw InvalidDataException, so an implementation can reject the byte range
     * instead of returning a string.
     */
    public abstract String decodeBytes(byte[] buf, int off, int len) throws InvalidDataException;

    /**
     * Opens a signal on one of two routes, builds the result from five viewBinder calls, and
     * closes the signal exactly once, on success or on failure. Every failure leaves as one of
     * PassthroughFailure, lw0, du0, dv0 or iu0, so callers need to handle only those types.
     */
    public static final dramerex.vv1 collectNativeAdSignal(dramerex.kz2 navigationAdSignal, dramerex.mi3 adRequest, final dramerex.zv1 viewBinder, final FrameLayout rootView, Map assets, final ImageView.ScaleType mediaViewImageScaleType) {
        try {
            final dramerex.wv0 navigationAdSignalCuiName = dramerex.wv0.CUI_NAME_NATIVE_AD_SIGNAL;
            NoItems list = NoItems.INSTANCE;
            // When this holder has a non-null value the signal comes from ji3.a and
            // navigationAdSignal and adRequest are not used; otherwise the second route below uses
            // them.
            if (dramerex.ji3.b().a != null) {
                dramerex.th3 signal = dramerex.ji3.a(navigationAdSignalCuiName, list, true);
                dramerex.vv1 data;
                try {
                    data = new dramerex.vv1(viewBinder.a(rootView, mediaViewImageScaleType, assets), viewBinder.c(rootView), viewBinder.b(rootView), viewBinder.a(rootView), viewBinder.a());
                } catch (final Throwable error) {
                    try {
                        // Called for every failure, before any of the type checks below.
                        signal.b(error);
                        // PassthroughFailure is rethrown before signal.a is reached, so signal.a
                        // never sees it.
                        if (error instanceof PassthroughFailure) {
                            throw error;
                        }
                        // Timeouts and cancellations skip signal.a, but each is still wrapped
                        // below.
                        if (!(error instanceof TimeoutException2) && !(error instanceof CancellationException)) {
                            signal.a(error);
                        }
                        if (error instanceof TimeoutException2) {
                            throw new dramerex.lw0((TimeoutException2) error);
                        }
                        if (error instanceof CancellationException) {
                            throw new dramerex.du0((CancellationException) error);
                        }
                        if (error instanceof dramerex.dv0) {
                            throw error;
                        }
                        throw new dramerex.iu0(error);
                    } catch (Throwable failure) {
                        CloseableUtil.closeFinally(signal, failure);
                        throw failure;
                    }
                }
                signal.close();
                return data;
            }
            // Same flow as the branch above, but the signal is opened with the ad signal and
            // request passed in.
            final dramerex.th3 signal2 = dramerex.kz2.a(navigationAdSignal, navigationAdSignalCuiName, list, adRequest);
            dramerex.vv1 data2;
            try {
                data2 = new dramerex.vv1(viewBinder.a(rootView, mediaViewImageScaleType, assets), viewBinder.c(rootView), viewBinder.b(rootView), viewBinder.a(rootView), viewBinder.a());
            } catch (final Throwable error) {
                try {
                    signal2.b(error);
                    if (error instanceof PassthroughFailure) {
                        throw error;
                    }
                    if (!(error instanceof TimeoutException2) && !(error instanceof CancellationException)) {
                        signal2.a(error);
                    }
                    if (error instanceof TimeoutException2) {
                        throw new dramerex.lw0((TimeoutException2) error);
                    }
                    if (error instanceof CancellationException) {
                        throw new dramerex.du0((CancellationException) error);
                    }
                    if (error instanceof dramerex.dv0) {
                        throw error;
                    }
                    throw new dramerex.iu0(error);
                } catch (Throwable failure) {
                    CloseableUtil.closeFinally(signal2, failure);
                    throw failure;
                }
            }
            signal2.close();
            return data2;
        } catch (Throwable thrown) {
            // Rethrows checked exceptions unchanged, without declaring them on this method.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Wires a resolver and a future to point at each other, then registers a completion callback
     * on the deferred job so the job's outcome can reach the returned future.
     */
    public static final CompleterFuture asListenableFuture(final DeferredJob deferred) {
        FutureCompleter resolver = new FutureCompleter();
        resolver.cancellationFuture = new SettableResult();
        CompleterFuture future = new CompleterFuture(resolver);
        resolver.future = future;
        // The class tag stays on the resolver only if registration throws; after a successful
        // registration it is replaced by the descriptive string.
        resolver.tag = AdapterTag.class;
        try {
            deferred.invokeOnCompletion(new CompletionCallback(resolver, 0, deferred));
            resolver.tag = "Deferred.asListenableFuture";
        } catch (Exception e) {
            // A failed registration is not thrown; it is reported through the returned future, so
            // callers see it only when they read the result.
            future.setException(e);
        }
        return future;
    }

    /**
     * Ads are allowed only if the consent form is not loaded, the resolved choice is neither
     * DECLINED nor UNRESOLVED, and either the consent info reports consent given or the
     * consentAllowed flag is set.
     */
    public static final boolean isAdsAllowed(MainActivity mainActivity) {
        try {
            boolean consentGiven = ConsentInfoProvider.getConsentInfo(mainActivity.getApplicationContext()).isConsentGiven();
            ConsentChoice choice = getConsentStatus(mainActivity, true);
            boolean allowed = consentAllowed;
            boolean result = false;
            if (!ConsentFormController.isLoaded && choice != ConsentChoice.DECLINED && choice != ConsentChoice.UNRESOLVED && (consentGiven || allowed)) {
                result = true;
            }
            return result;
        } catch (Throwable error) {
            Boolean bl = Boolean.FALSE;
            return ((Boolean) bl).booleanValue();
        }
    }

    /**
     * Gathers the stored consent status, the IAB TCF values from the default shared preferences
     * and, when useStoredChoice is true, the earlier completed choice, then passes them all to
     * ConsentEvaluator.
     */
    public static final ConsentChoice getConsentStatus(Context context, boolean useStoredChoice) {
        try {
            Context applicationContext = context.getApplicationContext();
            ConsentInfo consentInfo = ConsentInfoProvider.getConsentInfo(applicationContext);
            String preferencesName = PreferenceNames.defaultName(applicationContext);
            Map<String, ?> all = applicationContext.getSharedPreferences(preferencesName, 0).getAll();
            // Stays 0 when the consent info reports no stored status, so the preference is read
            // only when one exists.
            int consentStatus = !consentInfo.isStatusStored() ? 0 : consentInfo.store.preferences.getInt("consent_status", 0);
            String storedChoice = null;
            Integer gdprApplies = null;
            // Each TCF value is kept only when it has the expected type; a value of any other type
            // becomes null, not a cast error.
            Object gdprValue = all.get("IABTCF_gdprApplies");
            if (gdprValue instanceof Integer) {
                gdprApplies = (Integer) gdprValue;
            }
            Object tcValue = all.get("IABTCF_TCString");
            String tcString = (String) (!(tcValue instanceof String) ? null : tcValue);
            Object purposeValue = all.get("IABTCF_PurposeConsents");
            String purposeConsents = (String) (!(purposeValue instanceof String) ? null : purposeValue);
            Object vendorValue = all.get("IABTCF_VendorConsents");
            String vendorConsents = (String) (!(vendorValue instanceof String) ? null : vendorValue);
            Object interestsValue = all.get("IABTCF_VendorLegitimateInterests");
            String vendorInterests = (String) (!(interestsValue instanceof String) ? null : interestsValue);
            Object additionalValue = all.get("IABTCF_AddtlConsent");
            String additionalConsent = (String) (!(additionalValue instanceof String) ? null : additionalValue);
            // syncConsentChoice passes false here so the value it may write is not also used to
            // compute itself.
            if (useStoredChoice) {
                Map<String, ?> consentAccess = applicationContext.getSharedPreferences("free_node_consent_access", 0).getAll();
                Object choiceValue = consentAccess.get("completed_choice");
                if (choiceValue instanceof String) {
                    storedChoice = (String) choiceValue;
                }
            }
            // An unknown stored name makes valueOf throw IllegalArgumentException, which the outer
            // catch turns into UNRESOLVED.
            Object result = ConsentEvaluator.evaluate(consentStatus, gdprApplies, tcString, purposeConsents, vendorConsents, vendorInterests, additionalConsent, storedChoice != null ? ConsentChoice.valueOf(storedChoice) : null);
            // A Failure result from the evaluator is mapped to UNRESOLVED, the same outcome as a
            // thrown exception.
            if (result instanceof Failure) {
                result = ConsentChoice.UNRESOLVED;
            }
            return (ConsentChoice) result;
        } catch (Throwable error) {
            return ConsentChoice.UNRESOLVED;
        }
    }

    /**
     * An empty call gets a fresh EmptyCancelSignal and a single argument is returned as is, so
     * only two or more signals are wrapped.
     */
    public static CancelSignal combine(CancelSignal... signals) {
        List asList = Arrays.asList(signals);
        if (asList.isEmpty()) {
            return new EmptyCancelSignal();
        }
        if (asList.size() == 1) {
            return (CancelSignal) asList.get(0);
        }
        // Arrays.asList is a fixed-size view backed by the varargs array, so the composite shares
        // that array.
        return new CompositeCancelSignal(asList);
    }

    /**
     * Needs a no-argument constructor that is declared public; getDeclaredConstructor also finds
     * non-public ones, which is why the modifier is checked next.
     */
    public static final ModelBase newInstanceOf(Class cls) {
        try {
            Constructor declaredConstructor;
            try {
                declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
            } catch (NoSuchMethodException e) {
                // Returns null only if ReflectionErrors.cannotCreate itself returns.
                ReflectionErrors.cannotCreate("Cannot create an instance of ", cls, e);
                return null;
            }
            // A constructor that exists but is not public fails with a RuntimeException, not
            // through ReflectionErrors.
            if (!Modifier.isPublic(declaredConstructor.getModifiers())) {
                throw new RuntimeException("Cannot create an instance of " + cls);
            }
            try {
                // An exception thrown inside the constructor arrives as InvocationTargetException,
                // which is not caught here and leaves through the outer sneakyThrow.
                Object newInstance = declaredConstructor.newInstance(new Object[0]);
                return (ModelBase) newInstance;
            } catch (InstantiationException e) {
                ReflectionErrors.cannotCreate("Cannot create an instance of ", cls, e);
                return null;
            } catch (IllegalAccessException e) {
                ReflectionErrors.cannotCreate("Cannot create an instance of ", cls, e);
                return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks run in a fixed order: disabled, then not available, then downloaded and installed,
     * and only after those is fetchVersion called, so the version lookup runs only when an update
     * could apply.
     */
    public static final UpdateStatus resolveUpdate(boolean available, boolean downloaded, boolean installed, ValueProvider isEnabled, ValueProvider fetchVersion, ValueProvider onFallback) {
        // An exception from isEnabled is not caught and propagates to the caller.
        if (!((Boolean) isEnabled.invoke()).booleanValue()) {
            return UpdateStatus.NO_UPDATE;
        } else if (!available) {
            return UpdateStatus.NO_UPDATE;
        } else if (downloaded && installed) {
            return UpdateStatus.BLOCKED;
        } else {
            Object obj;
            try {
                obj = fetchVersion.invoke();
            } catch (Throwable error) {
                obj = new Failure(error);
            }
            if (obj instanceof Failure) {
                obj = null;
            }
            Integer num = (Integer) obj;
            // Null, 0 and negative versions all count as no update; for example, fetchVersion
            // returning 0 calls onFallback and yields NO_UPDATE.
            if (!(num != null && num.intValue() > 0)) {
                try {
                    // Errors from the fallback are swallowed so they cannot change the NO_UPDATE
                    // result.
                    onFallback.invoke();
                } catch (Throwable ignored) {
                }
                return UpdateStatus.NO_UPDATE;
            }
            // For a fetched version of 42 this returns UpdateStatus(UPDATED, true, 42).
            return new UpdateStatus(UpdateKind.UPDATED, true, num.intValue());
        }
    }

    public static AngApplication getApplication() {
        AngApplication application = AngApplication.instance;
        if (application != null) {
            return application;
        }
        // CheckUtils.throwUninitialized is expected to throw; the throw null after it gives the
        // compiler a terminating statement and would raise NullPointerException if that call ever
        // returned.
        CheckUtils.throwUninitialized("application");
        throw null;
    }

    /**
     * Picks the spec by enum ordinal, so reordering CurveType constants changes which spec each
     * curve gets.
     */
    public static ECParameterSpec getCurveSpec(CurveType curve) throws NoSuchAlgorithmException {
        switch (curve.ordinal()) {
            case 0:
                return CurveSpecs.SPEC_FIRST;
            case 1:
                return CurveSpecs.SPEC_SECOND;
            case 2:
                return CurveSpecs.SPEC_THIRD;
            default:
                throw new NoSuchAlgorithmException("curve not implemented:" + curve);
        }
    }

    /**
     * Returns the object cast to ViewRow unless it is the MISSING_SEGMENT sentinel; a sentinel
     * goes to StateChecks.fail, and null is returned only if that call returns.
     */
    public static final ViewRow asSegment(Object obj) {
        if (!isSentinel(obj)) {
            return (ViewRow) obj;
        }
        StateChecks.fail("Does not contain segment");
        return null;
    }

    /**
     * Compares by identity, so only the exact sentinel instance matches, never an equal copy.
     */
    public static final boolean isSentinel(Object obj) {
        return obj == CheckUtils.MISSING_SEGMENT;
    }

    /**
     * Checks the strict DER layout SEQUENCE { INTEGER r, INTEGER s } without decoding values. For
     * example 30 06 02 01 01 02 01 01 passes: total length 6 equals 8 - 1 - 1, rLength 1 puts the
     * second INTEGER tag at index 5, and sLength 1 gives 5 + 2 + 1 = 8, the array length.
     */
    public static boolean isDerEcdsaSignature(byte[] signature) {
        // 48 is the DER SEQUENCE tag (0x30); eight bytes is the smallest layout, with two one-byte
        // integers.
        if (signature.length < 8 || signature[0] != 48) {
            return false;
        }
        int totalLength = signature[1] & 255;
        int lengthBytes;
        // 129 (0x81) is the long length form with one following length byte, which DER allows only
        // for lengths of 128 or more.
        if (totalLength == 129) {
            totalLength = signature[2] & 255;
            if (totalLength < 128) {
                return false;
            }
            lengthBytes = 2;
        } else {
            // 128 is the indefinite form and values above 129 need more length bytes; DER
            // signatures here allow neither.
            if (totalLength == 128 || totalLength > 129) {
                return false;
            }
            lengthBytes = 1;
        }
        // The sequence length must cover the rest of the array exactly, so trailing bytes are
        // rejected; the next byte must be the INTEGER tag 2.
        if (totalLength != (signature.length - 1) - lengthBytes || signature[lengthBytes + 1] != 2) {
            return false;
        }
        // rEnd is the index of the second INTEGER tag, and sLengthIndex is the byte just after it.
        int rLength = signature[lengthBytes + 2] & 255;
        int rEnd = lengthBytes + 3 + rLength;
        int sLengthIndex = rEnd + 1;
        if (sLengthIndex >= signature.length) {
            return false;
        }
        if (rLength == 0) {
            return false;
        }
        int rStart = lengthBytes + 3;
        byte rFirst = signature[rStart];
        // A set high bit would make r negative in two's complement, so it is rejected.
        if ((rFirst & 255) >= 128) {
            return false;
        }
        // A leading zero is allowed only when the next byte has its high bit set; otherwise the
        // encoding is not minimal.
        if (rLength > 1 && rFirst == 0 && (signature[lengthBytes + 4] & 255) < 128) {
            return false;
        }
        // Checks that the second value also starts with the INTEGER tag.
        if (signature[rStart + rLength] != 2) {
            return false;
        }
        int sLength = signature[sLengthIndex] & 255;
        // s must end exactly at the array's end.
        if (rEnd + 2 + sLength != signature.length) {
            return false;
        }
        if (sLength == 0) {
            return false;
        }
        // lengthBytes + 5 + rLength is the first byte of s, the same positive and minimal checks
        // as for r follow.
        byte sFirst = signature[lengthBytes + 5 + rLength];
        if ((sFirst & 255) >= 128) {
            return false;
        }
        if (sLength > 1 && sFirst == 0 && (signature[lengthBytes + 6 + rLength] & 255) < 128) {
            return false;
        }
        return true;
    }

    /**
     * Guards both the writing and the reading of the locale file, so a read never sees a
     * half-written file from another thread.
     */
    public static final Object localesLock = new Object();

    /**
     * An empty list deletes the file instead of writing an empty record; otherwise the list is
     * saved as the application_locales attribute of one locales element.
     */
    public static void storeAppLocales(Context context, String localeList) {
        synchronized (localesLock) {
            if (!localeList.equals("")) {
                FileOutputStream fileOutputStream;
                try {
                    // Mode 0 is MODE_PRIVATE, which replaces any earlier content.
                    fileOutputStream = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0);
                } catch (FileNotFoundException e) {
                    Log.w("AppLocalesStorageHelper", "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
                    return;
                }
                XmlSerializer newSerializer = Xml.newSerializer();
                try {
                    newSerializer.setOutput(fileOutputStream, (String) null);
                    newSerializer.startDocument("UTF-8", Boolean.TRUE);
                    newSerializer.startTag((String) null, "locales");
                    newSerializer.attribute((String) null, "application_locales", localeList);
                    newSerializer.endTag((String) null, "locales");
                    newSerializer.endDocument();
                    // The stream is closed on each path; an Exception during serializing is only
                    // logged, while an Error closes the stream and is rethrown.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                } catch (Exception e) {
                    Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales in storage ", e);
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                } catch (Throwable error) {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    throw error;
                }
            } else {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
        }
    }

    /**
     * Returns the attribute from the first locales start tag, or an empty string when the file is
     * missing or cannot be parsed.
     */
    public static String loadAppLocales(Context context) {
        String storedLocales;
        FileInputStream inputStream;
        synchronized (localesLock) {
            storedLocales = "";
            try {
                inputStream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } catch (FileNotFoundException e) {
                return "";
            }
            try {
                XmlPullParser newPullParser = Xml.newPullParser();
                newPullParser.setInput(inputStream, "UTF-8");
                // Depth at the start of parsing, used to stop at an end tag that closes back to
                // this level.
                int depth = newPullParser.getDepth();
                while (true) {
                    int next = newPullParser.next();
                    // 1 is XmlPullParser.END_DOCUMENT, 2 START_TAG and 3 END_TAG.
                    if (next != 1) {
                        if (next == 2 && newPullParser.getName().equals("locales")) {
                            storedLocales = newPullParser.getAttributeValue((String) null, "application_locales");
                            break;
                        }
                        if (next == 3) {
                            if (newPullParser.getDepth() <= depth) {
                                break;
                            }
                        }
                    } else {
                        break;
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (Throwable error) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                throw error;
            }
            // An empty result deletes the file, so a stale or unreadable record is not read again.
            if (storedLocales.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
        }
        return storedLocales;
    }

    /**
     * The inline executor is returned unwrapped; any other executor is wrapped together with the
     * future.
     */
    public static Executor limitExecutor(Executor executor, AbstractCancellableFuture future) {
        // Forces a NullPointerException right away for a null executor.
        executor.getClass();
        if (executor == InlineExecutor.INSTANCE) {
            return executor;
        }
        return new FutureBoundExecutor(executor, future, 1);
    }

    /**
     * Copies the evaluated choice into the completed_choice preference only when the stored
     * consent status is 3 or 1 and the choice is ALLOWED or DECLINED.
     */
    public static final void syncConsentChoice(Context context) {
        Context applicationContext = context.getApplicationContext();
        int consentStatus = 0;
        ConsentInfo consentInfo = ConsentInfoProvider.getConsentInfo(applicationContext);
        if (consentInfo.isStatusStored()) {
            consentStatus = consentInfo.store.preferences.getInt("consent_status", 0);
        }
        if (consentStatus == 3 || consentStatus == 1) {
            ConsentChoice choice = getConsentStatus(applicationContext, false);
            if (choice != ConsentChoice.ALLOWED && choice != ConsentChoice.DECLINED) {
                return;
            }
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("free_node_consent_access", 0);
            Map<String, ?> all = sharedPreferences.getAll();
            // Writes only when the stored value differs, so an unchanged choice causes no
            // preference write.
            if (!CheckUtils.areEqual(all.get("completed_choice"), choice.name())) {
                sharedPreferences.edit().putString("completed_choice", choice.name()).apply();
            }
        }
    }

    /**
     * Drops leading zero bytes, keeping at least one, then prepends a single zero byte when the
     * first kept byte has its high bit set, so the bytes read as a positive two's-complement
     * number. For example 00 00 80 01 becomes 00 80 01, and 00 00 becomes 00. The array must be
     * non-empty, since an empty one makes start -1.
     */
    public static byte[] toPositiveBytes(byte[] bytes) {
        int padding = 0;
        int start = 0;
        while (start < bytes.length && bytes[start] == 0) {
            start++;
        }
        if (start == bytes.length) {
            start = bytes.length - 1;
        }
        if ((bytes[start] & 128) == 128) {
            padding = 1;
        }
        byte[] result = new byte[((bytes.length - start) + padding)];
        System.arraycopy(bytes, start, result, padding, bytes.length - start);
        return result;
    }

    /**
     * Returns true only when every entry was handled; any rejected entry stops extraction with
     * false, and files already written stay on disk.
     */
    public static final boolean unzipFile(File file, String destination) {
        try {
            // The destination is resolved to canonical form so the containment check below
            // compares real paths.
            File canonicalFile = new File(destination).getCanonicalFile();
            if (!canonicalFile.exists() && !canonicalFile.mkdirs()) {
                return false;
            }
            ZipFile zipFile;
            try {
                zipFile = new ZipFile(file);
            } catch (Exception e) {
                Log.e("Shadowrocket", "Failed to unzip file", e);
                return false;
            }
            // Set only when the enumeration runs out, so every early break leaves it false.
            boolean extracted = false;
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                long totalBytes = 0L;
                int count = 0;
                while (true) {
                    if (!entries.hasMoreElements()) {
                        extracted = true;
                        break;
                    }
                    ZipEntry entry = entries.nextElement();
                    // More than 4096 entries stops extraction.
                    if (++count > 4096) {
                        break;
                    }
                    String name = entry.getName();
                    File target = null;
                    // Blank and absolute names are rejected before any path is resolved.
                    if (!StringChecks.isBlank(name) && !new File(name).isAbsolute()) {
                        File baseDir = canonicalFile.getCanonicalFile();
                        // Canonical resolution removes .. segments and follows symlinks, so an
                        // entry like ../x resolves outside baseDir; adding the separator to the
                        // prefix keeps a sibling folder such as dest2 from matching dest.
                        File candidate = new File(baseDir, name).getCanonicalFile();
                        // only entries that resolve inside the destination folder are extracted
                        if (PrefixMatcher.startsWith(candidate.getPath(), TextConcat.concat(baseDir.getPath(), File.separator), false)) {
                            target = candidate;
                        }
                    }
                    if (target == null) {
                        break;
                    }
                    // Directory entries only create the folder and add nothing to the byte total.
                    if (entry.isDirectory()) {
                        if (!target.exists() && !target.mkdirs()) {
                            break;
                        }
                        continue;
                    }
                    // A declared size over 64 MiB (67108864 bytes) stops extraction before any
                    // data is read.
                    if (entry.getSize() > 67108864L) {
                        break;
                    }
                    File parentFile = target.getParentFile();
                    if (parentFile == null || !parentFile.exists() && !parentFile.mkdirs()) {
                        break;
                    }
                    // All entries together may write at most 256 MiB (268435456 bytes).
                    long remaining = 268435456L - totalBytes;
                    if (remaining <= 0L) {
                        break;
                    }
                    InputStream inputStream = zipFile.getInputStream(entry);
                    long written;
                    try {
                        // The per-entry limit is the smaller of 64 MiB and what is left of the
                        // total; for example, with 250 MiB already written the limit is 6 MiB, so
                        // a 10 MiB entry is cut off, deleted and ends extraction.
                        long min = Math.min(67108864L, remaining);
                        try {
                            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(target));
                            try {
                                byte[] buffer = new byte[4096];
                                written = 0L;
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    written += (long) read;
                                    // Bytes are counted before being written, so an entry of
                                    // exactly the limit is kept, while one byte more stops the
                                    // copy.
                                    if (written > min) {
                                        break;
                                    }
                                    bufferedOutputStream.write(buffer, 0, read);
                                }
                            } catch (Throwable writeError) {
                                CloseableUtil.closeFinally(bufferedOutputStream, writeError);
                                throw writeError;
                            }
                            bufferedOutputStream.close();
                            // an entry over the size limit is removed and stops the extraction
                            if (written > min) {
                                target.delete();
                                written = -1L;
                            }
                        } catch (Exception e) {
                            target.delete();
                            throw e;
                        }
                    } catch (Throwable copyError) {
                        CloseableUtil.closeFinally(inputStream, copyError);
                        throw copyError;
                    }
                    inputStream.close();
                    // -1 marks an entry that went over its limit and was deleted.
                    if (written < 0L) {
                        break;
                    }
                    totalBytes += written;
                }
            } catch (Throwable failure) {
                // Exceptions are logged and return false; only non-Exception throwables pass
                // through to the outer sneakyThrow.
                try {
                    CloseableUtil.closeFinally(zipFile, failure);
                    throw failure;
                } catch (Exception e) {
                    Log.e("Shadowrocket", "Failed to unzip file", e);
                    return false;
                }
            }
            try {
                zipFile.close();
                return extracted;
            } catch (Exception e) {
                Log.e("Shadowrocket", "Failed to unzip file", e);
                return false;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds only the regular files directly inside sourceDir, each under its bare file name;
     * subfolders are skipped. Empty paths, a missing folder or a folder with no files return false
     * before the zip file is created.
     */
    public static final boolean zipFolder(String sourceDir, String zipPath) {
        try {
            byte[] buffer = new byte[4096];
            ArrayList<String> paths;
            ZipOutputStream zipOutputStream;
            try {
                if (sourceDir.length() == 0 || zipPath.length() == 0) {
                    return false;
                }
                paths = new ArrayList<>();
                File folder = new File(sourceDir);
                if (folder.isDirectory()) {
                    File[] listFiles = folder.listFiles();
                    if (listFiles != null) {
                        for (File child : listFiles) {
                            if (child.isFile()) {
                                paths.add(child.getAbsolutePath());
                            }
                        }
                    }
                }
                if (paths.isEmpty()) {
                    return false;
                }
                zipOutputStream = new ZipOutputStream(new FileOutputStream(zipPath));
            } catch (Exception e) {
                Log.e("Shadowrocket", "Failed to zip folder", e);
                return false;
            }
            try {
                for (String path : paths) {
                    // Entries are named by file name only, so no folder structure is stored in the
                    // archive.
                    zipOutputStream.putNextEntry(new ZipEntry(new File(path).getName()));
                    FileInputStream fileInputStream = new FileInputStream(path);
                    try {
                        while (true) {
                            int read = fileInputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            zipOutputStream.write(buffer, 0, read);
                        }
                    } catch (Throwable copyError) {
                        CloseableUtil.closeFinally(fileInputStream, copyError);
                        throw copyError;
                    }
                    fileInputStream.close();
                    zipOutputStream.closeEntry();
                }
            } catch (Throwable failure) {
                // After closing the stream with the failure attached, exceptions are logged and
                // reported as false, and a partly written zip file may remain.
                try {
                    CloseableUtil.closeFinally(zipOutputStream, failure);
                    throw failure;
                } catch (Exception e) {
                    Log.e("Shadowrocket", "Failed to zip folder", e);
                    return false;
                }
            }
            try {
                zipOutputStream.close();
                return true;
            } catch (Exception e) {
                Log.e("Shadowrocket", "Failed to zip folder", e);
                return false;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Retries the compare-and-set for as long as the field still holds the expected value, and
     * returns false once another value has replaced it.
     */
    public static boolean casUpdate(AtomicReferenceFieldUpdater updater, FutureCore target, Object expected, Object update) {
        do {
            if (updater.compareAndSet(target, expected, update)) {
                return true;
            }
        } while (updater.get(target) == expected || updater.get(target) == expected);
        return false;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static shared objects created when the class loads, with capacities 8 and 2.
     */
    public static final Object spareLock = new Object();
    public static final ObjectPool smallPool = new ObjectPool(8);

    public static final ObjectPool tinyPool = new ObjectPool(2);

    /**
     * Volatile, so a write on any thread is seen by the next read in isAdsAllowed.
     */
    public static volatile boolean consentAllowed;
}
