/*
 * Gathers static helpers for several separate jobs. The main job is importing, validating,
 * updating and sharing proxy server configurations and subscriptions. The rest read a zip file's
 * central directory into a path index, print message objects as indented text through reflection,
 * build camera2 capture requests, compute list scroll metrics and start an ads SDK. Imports split
 * text into unique non-blank lines and cap them against a 50,000-profile limit. They then run the
 * parse task either directly or through SubscriptionMutationLock.a, and finally choose and persist
 * a selected profile. updateGate holds a batch depth and a count of deferred list-full notices.
 * Every path that raises the depth must finish with endBatch, which shows at most one notice once
 * the depth is back at zero.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;

import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrero.proxy.R;
import com.belvetec.ang.dto.ConfigResult;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.dto.UrlContentRequest;
import com.belvetec.ang.handler.ProfileManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.IDN;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ConfigParser {
    /**
     * Shared by every batch path: field b is the nesting depth of running batches and field c
     * counts list-full notices requested while the depth was nonzero. Reads and writes always
     * happen under a lock on this object.
     */
    public static final NoticeBatchState updateGate = new NoticeBatchState(3);
    public static final dc5 sharedInstance = new dc5(7);
    public static final ClientFeature clientTelemetryFeature = new ClientFeature("CLIENT_TELEMETRY");
    /**
     * A one-element array holding the telemetry feature above, for callers that need the feature
     * as a list.
     */
    public static final ClientFeature[] clientTelemetryFeatures = {ConfigParser.clientTelemetryFeature};

    public abstract View getChildView(int index);

    public abstract void applyMatrix(we2 shapePath, float y, float z);

    public abstract String decodeBytes(byte[] data, int offset, int count) throws com.google.protobuf.InvalidProtocolBufferException;

    public abstract boolean isActive();

    public abstract int readInto(byte[] data, int offset, int count);

    public abstract int writeStringBytes(String text, byte[] data, int offset, int count);

    /**
     * Formats a value in lowercase hexadecimal with a 0x prefix, such as 255 giving "0xff" and
     * 33639248 giving "0x2014b50". Integer.toString keeps the sign, so -1 gives "0x-1" rather than
     * the two's-complement digits. The zip readers use this for their signature mismatch messages.
     */
    public static final String toHexString(int value) {
        kotlin.text.CharsKt.checkRadix(16);
        String digits = Integer.toString(value, 16);
        return "0x".concat(digits);
    }

    /**
     * Joins the names of the set bits with "|" in a fixed order (image capture, preview, video
     * capture), whatever the bit order. For example, flags 5 gives "IMAGE_CAPTURE|PREVIEW", flags
     * 7 gives all three names, and flags 0 or flags with only other bits set give an empty string.
     */
    public static String describeUseCases(int flags) {
        ArrayList names = new ArrayList<>();
        if ((flags & 4) != 0) {
            names.add("IMAGE_CAPTURE");
        }
        if ((flags & 1) != 0) {
            names.add("PREVIEW");
        }
        if ((flags & 2) != 0) {
            names.add("VIDEO_CAPTURE");
        }
        // Appends a separator only between names, so the result never starts or ends with "|".
        StringBuilder builder = new StringBuilder();
        Iterator iterator = names.iterator();
        if (iterator.hasNext()) {
            while (true) {
                builder.append((CharSequence) iterator.next());
                if (!iterator.hasNext()) {
                    break;
                }
                builder.append((CharSequence) "|");
            }
        }
        return builder.toString();
    }

    /**
     * Returns the Class held by the la0 behind the given ma0. The getClass call on the result
     * throws a NullPointerException when that Class is null, so callers never receive null.
     */
    public static final Class getJavaClass(kotlin.reflect.KClass kClass) {
        Class type = ((kotlin.jvm.internal.ClassBasedDeclarationContainer) kClass).getJClass();
        type.getClass();
        return type;
    }

    /**
     * Maps a primitive Class to its wrapper, so int becomes Integer.class and void becomes
     * Void.class. Any non-primitive Class is returned unchanged.
     */
    public static final Class getJavaObjectType(kotlin.reflect.KClass kClass) {
        Class type = ((kotlin.jvm.internal.ClassBasedDeclarationContainer) kClass).getJClass();
        if (type.isPrimitive()) {
            switch (type.getName()) {
                case "double":
                    return Double.class;
                case "int":
                    return Integer.class;
                case "byte":
                    return Byte.class;
                case "char":
                    return Character.class;
                case "long":
                    return Long.class;
                case "void":
                    return Void.class;
                case "boolean":
                    return Boolean.class;
                case "float":
                    return Float.class;
                case "short":
                    return Short.class;
                default:
                    break;
            }
        }
        return type;
    }

    /**
     * Returns the SHA-1 digest of the package's signing certificate, which is 20 bytes. It returns
     * null when the package reports no signatures or more than one. It also returns null when no
     * SHA1 MessageDigest can be obtained after two attempts. A missing package surfaces as
     * NameNotFoundException only if the qa5 lookup throws it.
     */
    public static byte[] getSignatureSha1(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 64);
        Signature[] signatures = packageInfo.signatures;
        if (signatures != null && signatures.length == 1) {
            int attempt = 0;
            MessageDigest digest;
            // Tries MessageDigest.getInstance at most twice. Both a NoSuchAlgorithmException and a
            // null result count as a failed attempt.
            while (true) {
                if (attempt >= 2) {
                    digest = null;
                    break;
                }
                try {
                    digest = MessageDigest.getInstance("SHA1");
                    if (digest != null) {
                        break;
                    }
                } catch (NoSuchAlgorithmException e) {
                    // try again
                }
                attempt++;
            }
            if (digest == null) {
                return null;
            }
            return digest.digest(packageInfo.signatures[0].toByteArray());
        }
        return null;
    }

    /**
     * Imports a pasted block of text in two ways. The block is parsed as share links into
     * profiles, and then scanned for subscription URLs, first as given and then decoded by
     * UrlUtils.a if the first scan found none. When any subscription is added, every subscription
     * is refreshed. It returns a pair of the imported profile count and the added subscription
     * count. A null server returns (0, 0) before the batch depth is raised, which is why no
     * endBatch is needed on that path.
     */
    public static kotlin.Pair importBatchConfig(String server, String subscriptionId, boolean append) {
        boolean listFull = false;
        Integer zero = 0;
        if (server == null) {
            Log.w("Shadowrocket", "importBatchConfig: server is null");
            return new kotlin.Pair(zero, zero);
        }
        // Raising the depth makes requestListFullNotice defer its toast, so the nested parse and
        // the updateAllSubscriptions call below produce at most one notice, shown when the finally
        // block runs endBatch.
        NoticeBatchState gate = ConfigParser.updateGate;
        synchronized (gate) {
            gate.b++;
        }
        try {
            Iterable lines = (Iterable) kotlin.text.StringsKt.lines(server);
            ArrayList nonBlankLines = new ArrayList<>();
            for (Object line : lines) {
                if (!kotlin.text.StringsKt.isBlank((String) line)) {
                    nonBlankLines.add(line);
                }
            }
            nonBlankLines.size();
            UpdateCallback tracker = new UpdateCallback();
            // The parse runs as a BatchImportAction inside SubscriptionMutationLock.a, which
            // returns its SubscriptionParseResult. The tracker collects flags that decide whether
            // the list-full notice is due.
            SubscriptionParseResult result = (SubscriptionParseResult) SubscriptionMutationLock.runLocked(
                    new SubscriptionTask2(subscriptionId, append, server, tracker));
            // On success, only tracker.b decides the notice. On failure, either tracker.d or
            // tracker.c is enough to request it.
            if (result.isSuccess()) {
                listFull = tracker.b;
            } else if (tracker.d || tracker.c) {
                listFull = true;
            }
            if (listFull) {
                requestListFullNotice();
            }
            int importedCount = result.count;
            int subscriptionCount = importBatchSubscription(server);
            // A count of zero or less means the raw text held no importable subscription URL, so
            // the same scan is repeated on the UrlUtils.a form of the text.
            if (subscriptionCount <= 0) {
                // retry with the decoded content
                subscriptionCount = importBatchSubscription(Base64Util.decode(server));
            }
            if (subscriptionCount > 0) {
                // This nests inside the current batch: updateAllSubscriptions raises the depth to
                // 2 and its own endBatch leaves it at 1, so any notice still waits for this
                // method's finally block.
                updateAllSubscriptions();
            }
            Integer imported = importedCount;
            Integer subscriptions = subscriptionCount;
            return new kotlin.Pair(imported, subscriptions);
        } finally {
            endBatch();
        }
    }

    /**
     * Adds one subscription for the URL and returns 1 when ProfileManager.K gives back a non-blank
     * result. It returns 0 when the subscription list is null, when an existing entry has the same
     * URL, or when K returns a blank string. A malformed URL throws URISyntaxException to the
     * caller.
     */
    public static int importSubscription(String url) throws URISyntaxException {
        List subscriptions = ProfileManager.v();
        if (subscriptions != null) {
            for (Object entry : (Iterable) subscriptions) {
                // Each list entry is a pair whose second value is the SubscriptionItem. An entry
                // whose m() equals the URL counts as a duplicate and stops the import.
                if (kotlin.jvm.internal.Intrinsics.areEqual(((SubscriptionItem) ((kotlin.Pair) entry).getSecond()).m(), url)) {
                    return 0;
                }
            }
            // Only the normalized form is parsed for its fragment. The item itself stores the URL
            // exactly as given.
            String normalizedUrl = Base64Util.sanitizeUrl(url);
            URI uri = new URI(normalizedUrl);
            SubscriptionItem item = new SubscriptionItem(0);
            String fragment = uri.getFragment();
            item.w(fragment == null ? "import sub" : fragment);
            item.y(url);
            return !kotlin.text.StringsKt.isBlank(ProfileManager.K("", item)) ? 1 : 0;
        }
        return 0;
    }

    /**
     * Starts the ads SDK from an Application context. It stores the request configuration in the
     * component graph and launches the initializer with the listener. Any other context kind only
     * produces the ThrowHelpers.throwIllegalArgument message at the end and starts nothing.
     */
    public static void initAdsSdk(Context context, un1 requestConfiguration, OnAdapterInitializationCompleteListener listener) {
        AdsComponent.a.getClass();
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            // compareAndSet lets exactly one caller per process build the single-thread WebView
            // executor and launch the qh0 setup on it. Later calls skip straight to the component
            // lookup.
            if (dramerex.AdsComponentRegistry.d.compareAndSet(false, true)) {
                dramerex.FixedNameThreadFactory threadFactory = new dramerex.FixedNameThreadFactory("WebView");
                ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, oy0.k(0L, kotlin.time.DurationUnit.SECONDS), TimeUnit.SECONDS,
                        new LinkedBlockingQueue(), threadFactory);
                ExecutorBackedDispatcher executorDispatcher = new ExecutorBackedDispatcher(executor);
                i16.y(c12.a(new v51(executorDispatcher)), null, null, new qh0((Application) applicationContext, null, 25), 3);
            }
            dramerex.c7 holder = dramerex.AdsComponentRegistry.b;
            AdsComponentFactory factory = new AdsComponentFactory(context, 1, (Application) applicationContext);
            Object component;
            // The component graph is created lazily at most once, under the holder's lock, so
            // concurrent first calls share one graph. If the factory returns null, d12.J reports
            // the unset backing field and the method does not continue.
            synchronized (holder) {
                if (holder.a == null) {
                    holder.a = factory.invoke();
                }
                component = holder.a;
                if (component == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("backingField");
                    throw null;
                }
            }
            dramerex.AdsComponentGraph graph = (dramerex.AdsComponentGraph) (AdsComponent) component;
            ((dramerex.RequestConfigurationHolder) graph.d.get()).a = requestConfiguration;
            dramerex.sv2 settings = (dramerex.sv2) graph.G0.get();
            yp3 configuration = (yp3) requestConfiguration.c;
            settings.a.setValue(settings, dramerex.sv2.b[0], configuration);
            dramerex.of1 initializer = (dramerex.of1) graph.h3.get();
            initializer.getClass();
            i16.I(new dramerex.gf1(initializer, listener, null, 0));
            synchronized (m00.b) {}
            return;
        }
        ThrowHelpers.throwIllegalArgument("The provided application context is not an instance of Application. The Google Mobile Ads SDK should not be used from contexts like BroadcastReceivers, only Services and Activities.");
    }

    /**
     * Returns true for any nonzero input type, that is, any editor other than the zero type.
     */
    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != 0;
    }

    /**
     * Decides whether a subscription pair takes part in a bulk refresh. The id must be non-blank
     * and outside the fixed set of three ids below, item.e() must be true, and the item's URL from
     * m() must be non-blank.
     */
    public static boolean isUpdatableSubscription(kotlin.Pair entry) {
        String subscriptionId = (String) entry.getFirst();
        SubscriptionItem item = (SubscriptionItem) entry.getSecond();
        Set excludedIds = kotlin.collections.ArraysKt.toSet(new String[]{"30e3cf73579bd567ce998616eb165388", "a27d426449a14c7c83b72e08d457cab1",
                "68045985735653d087f9a379adf7e6d2"});
        return !kotlin.text.StringsKt.isBlank(subscriptionId) && !excludedIds.contains(subscriptionId) && item.e() && !kotlin.text.StringsKt.isBlank(item.m());
    }

    public static boolean isSupportedShareLink(String link) {
        return kotlin.text.StringsKt.startsWith(link, EConfigType.VMESS.b(), false) || kotlin.text.StringsKt.startsWith(link, EConfigType.SHADOWSOCKS.b(), false)
                || kotlin.text.StringsKt.startsWith(link, EConfigType.SOCKS.b(), false) || kotlin.text.StringsKt.startsWith(link, EConfigType.TROJAN.b(), false)
                || kotlin.text.StringsKt.startsWith(link, EConfigType.VLESS.b(), false) || kotlin.text.StringsKt.startsWith(link, EConfigType.WIREGUARD.b(), false)
                || kotlin.text.StringsKt.startsWith(link, EConfigType.HYSTERIA2.b(), false) || kotlin.text.StringsKt.startsWith(link, "hy2://", false);
    }

    /**
     * Returns the config text unchanged when every check passes, and null otherwise. The checks
     * are: at most 131072 characters and 131072 encoded bytes, 1 to 100 lines, no repeated line,
     * and re-joining the lines with "\n" must reproduce the input exactly. ProfileParser.g must
     * also accept the whole text, and every line must parse into a profile that passes both
     * ProfileParser.c and ProfileRepository.f after being tagged with the fixed subscription id.
     */
    public static String validatePremiumConfig(String config) {
        // The character count is checked first because it is cheap. The byte count is checked next
        // because multi-byte characters can push the encoded size past the limit even when the
        // character count fits.
        if (!kotlin.text.StringsKt.isBlank(config) && config.length() <= 131072) {
            byte[] bytes = config.getBytes(kotlin.text.Charsets.UTF_8);
            if (bytes.length <= 131072) {
                // A leading byte-order mark is removed before splitting, so it never ends up
                // inside the first line.
                String withoutBom = kotlin.text.StringsKt.removePrefix(config, "\ufeff");
                kotlin.sequences.Sequence lineSource = kotlin.text.StringsKt.lineSequence(withoutBom);
                kotlin.jvm.functions.Function1<String, String> transform = line -> kotlin.text.StringsKt.trim((CharSequence) line).toString();
                kotlin.sequences.Sequence lines = kotlin.sequences.SequencesKt.map(lineSource, transform);
                kotlin.jvm.functions.Function1<String, Boolean> predicate = line -> !kotlin.text.StringsKt.isBlank(line);
                List lineList = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.filter(lines, predicate));
                int size = lineList.size();
                // The accepted range is 1 to 100 inclusive. Empty input and 101 or more lines both
                // return null.
                if (1 <= size && size < 101) {
                    Iterable iterable = (Iterable) lineList;
                    // every line must be unique
                    if (kotlin.collections.CollectionsKt.toList(kotlin.collections.CollectionsKt.toMutableSet(iterable)).size() == lineList.size()) {
                        String joined = kotlin.collections.CollectionsKt.joinToString(iterable, "\n", "", "", -1, "...", null);
                        // Comparing the re-joined text with the original rejects any input that
                        // the line splitting or filtering changed, such as removed blank lines or
                        // other line separators.
                        if (joined.equals(config)) {
                            SubscriptionResult outcome = SubscriptionParser.processSubscription("ecfg6_premium", joined, false);
                            // ProfileParser.g must report code 0 and hand back exactly the same
                            // text. Any rewrite it makes counts as a rejection.
                            if (outcome.b == 0 && kotlin.jvm.internal.Intrinsics.areEqual(outcome.a, joined)) {
                                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                                    for (Object line : iterable) {
                                        ProfileItem item = SubscriptionParser.parseProfile((String) line);
                                        boolean valid;
                                        if (item == null || !SubscriptionParser.isValidProfile(item)) {
                                            valid = false;
                                        } else {
                                            // Each line is tagged with the fixed subscription id
                                            // before ProfileRepository.f judges it. The first line
                                            // that fails makes the whole config invalid.
                                            ProfileRepository.a(item, "30e3cf73579bd567ce998616eb165388");
                                            valid = ProfileRepository.f(item);
                                        }
                                        if (!valid) {
                                            return null;
                                        }
                                    }
                                    return joined;
                                }
                                return joined;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Shows the list-full toast immediately when no batch is running. Inside a batch it only
     * counts the request, and endBatch shows a single toast later. The toast is posted outside the
     * lock, so showing it never holds updateGate.
     */
    public static void requestListFullNotice() {
        NoticeBatchState gate = ConfigParser.updateGate;
        synchronized (gate) {
            if (gate.b != 0) {
                // a batch is running; the notice is shown when it ends
                gate.c++;
                return;
            }
        }
        showListFullNotice();
    }

    /**
     * Opens a zip file and builds an index of its entries. It finds the end-of-central-directory
     * record by scanning backwards, switches to zip64 values when a zip64 locator sits just before
     * that record, and reads every central directory entry that the predicate accepts. The
     * accepted entries go into the path index built by buildZipIndex. The file handle is closed on
     * every path. On failure, any close error is attached to the original error through ls4.f.
     */
    public static final ZipArchive openZip(okio.Path zipPath, okio.FileSystem fileSystem, kotlin.jvm.functions.Function1 predicate) {
        try {
            okio.FileHandle fileHandle = fileSystem.openReadOnly(zipPath);
            ZipArchive zip;
            try {
                long size = fileHandle.size();
                // The end record is at least 22 bytes long, so its earliest possible start is 22
                // bytes before the end of the file. A file shorter than 22 bytes cannot be a zip.
                long scanOffset = size - 22L;
                if (scanOffset < 0L) {
                    throw new IOException("not a zip: size=" + fileHandle.size());
                }
                // The archive comment can be at most 65535 bytes long, so the scan never goes
                // further back than 22 + 65535 = 65558 bytes from the end. For a 100-byte file
                // this bound is clamped to offset 0.
                long stopOffset = Math.max(size - 65558L, 0L);
                ZipEndRecord record;
                int commentLength;
                // scan backwards for the end of central directory record
                while (true) {
                    okio.BufferedSource source = okio.Okio.buffer(fileHandle.source(scanOffset));
                    try {
                        // The signature is checked one byte offset at a time, moving backwards. In
                        // a 1000-byte archive with no comment, the record is found on the first
                        // try at offset 978.
                        if (source.readIntLe() == 101010256) {
                            int diskNumber = source.readShortLe() & 0xffff;
                            int centralDirectoryDisk = source.readShortLe() & 0xffff;
                            long entryCount = source.readShortLe() & 0xffff;
                            long totalEntryCount = source.readShortLe() & 0xffff;
                            // Only single-disk archives are read. Both disk numbers must be 0, and
                            // the entry count on this disk must equal the total entry count.
                            if (entryCount != totalEntryCount || diskNumber != 0 || centralDirectoryDisk != 0) {
                                throw new IOException("unsupported zip: spanned");
                            }
                            // Skips the 4-byte central directory size. Only the central
                            // directory's start offset is needed, and it is read as an unsigned
                            // 32-bit value.
                            source.skip(4L);
                            long centralDirectoryOffset = 0xffffffffL & source.readIntLe();
                            commentLength = source.readShortLe() & 0xffff;
                            record = new ZipEndRecord(entryCount, centralDirectoryOffset, commentLength);
                            // Reading the comment bytes checks that the whole declared comment is
                            // present before the record is accepted.
                            source.readUtf8(commentLength);
                            break;
                        }
                    } finally {
                        source.close();
                    }
                    scanOffset--;
                    if (scanOffset < stopOffset) {
                        throw new IOException("not a zip: end of central directory signature not found");
                    }
                }
                // The zip64 locator is 20 bytes long and sits directly before the end record. When
                // it is present, its values replace the 32-bit count and offset read above.
                long zip64LocatorOffset = scanOffset - 20L;
                if (zip64LocatorOffset > 0L) {
                    try (okio.BufferedSource locator = okio.Okio.buffer(fileHandle.source(zip64LocatorOffset))) {
                        if (locator.readIntLe() == 117853008) {
                            int zip64Disk = locator.readIntLe();
                            long zip64RecordOffset = locator.readLongLe();
                            // The locator's total disk count must be 1 and the zip64 record must
                            // be on disk 0, otherwise the archive is treated as spanned.
                            if (locator.readIntLe() != 1 || zip64Disk != 0) {
                                throw new IOException("unsupported zip: spanned");
                            }
                            try (okio.BufferedSource zip64Source = okio.Okio.buffer(fileHandle.source(zip64RecordOffset))) {
                                int signature = zip64Source.readIntLe();
                                if (signature != 101075792) {
                                    throw new IOException("bad zip: expected " + toHexString(101075792)
                                            + " but was " + toHexString(signature));
                                }
                                // Skips the record size and the two version fields (8 + 2 + 2
                                // bytes) to reach the disk numbers.
                                zip64Source.skip(12L);
                                int diskNumber = zip64Source.readIntLe();
                                int centralDirectoryDisk = zip64Source.readIntLe();
                                long entryCount = zip64Source.readLongLe();
                                if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || centralDirectoryDisk != 0) {
                                    throw new IOException("unsupported zip: spanned");
                                }
                                // Skips the 8-byte central directory size before the 8-byte
                                // central directory offset.
                                zip64Source.skip(8L);
                                long centralDirectoryOffset = zip64Source.readLongLe();
                                record = new ZipEndRecord(entryCount, centralDirectoryOffset, commentLength);
                            }
                        }
                    }
                }
                ArrayList entries = new ArrayList<>();
                try (okio.BufferedSource centralDirectory = okio.Okio.buffer(fileHandle.source(record.centralDirectoryOffset))) {
                    long entryCount = record.entryCount;
                    for (long index = 0L; index < entryCount; index++) {
                        ZipArchiveEntry entry = readCentralDirectoryEntry(centralDirectory);
                        // An entry's local header must start before the central directory.
                        // Otherwise the entry offset is inconsistent, and reading it later would
                        // land inside the directory.
                        if (entry.offset >= record.centralDirectoryOffset) {
                            throw new IOException("bad zip: local file header offset >= central directory offset");
                        }
                        if ((Boolean) predicate.invoke(entry)) {
                            entries.add(entry);
                        }
                    }
                }
                LinkedHashMap index = buildZipIndex(entries);
                zip = new ZipArchive(zipPath, fileSystem, index);
            } catch (Throwable e) {
                // The handle is closed before the error is rethrown. A failure while closing is
                // attached to the first error, so the first error is the one that propagates.
                if (fileHandle != null) {
                    try {
                        fileHandle.close();
                    } catch (Throwable closeError) {
                        kotlin.ExceptionsKt.addSuppressed(e, closeError);
                    }
                }
                throw e;
            }
            try {
                fileHandle.close();
            } catch (Throwable ignored) {
                // the zip was read completely
            }
            return zip;
        } catch (Throwable thrown) {
            // Passes any Throwable on to the caller unchanged, including checked IOExceptions,
            // even though the signature declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Parses share-link lines into profiles for a subscription and returns the combined result
     * from the tracker. The input is split into unique non-blank lines and trimmed to the free
     * capacity. A BatchParseTask then runs and fills six counters and three sets of preferred
     * profile guids. The selected profile is persisted only when the result reports success.
     * ImportAbortedException passes through to the caller, and any other exception is logged and
     * turned into a FAILURE result.
     */
    public static SubscriptionParseResult parseBatchConfig(String server, String subscriptionId, boolean append,
            SelectionState profileContext, boolean inFlight, UpdateCallback tracker,
            ItemTransformer progressListener, ProfileGroup options) {
        try {
            if (server == null) {
                return new SubscriptionParseResult(0, ResultCode.NOT_APPLICABLE, false);
            }
            ProfileItem currentProfile = profileContext.b;
            SubscriptionItem subscription = ProfileManager.t(subscriptionId);
            Iterable lines = (Iterable) kotlin.text.StringsKt.lines(server);
            ArrayList nonBlankLines = new ArrayList<>();
            for (Object line : lines) {
                if (!kotlin.text.StringsKt.isBlank((String) line)) {
                    nonBlankLines.add(line);
                }
            }
            nonBlankLines.size();
            // Repeated lines are collapsed, so totalCount counts distinct non-blank lines rather
            // than raw lines.
            List uniqueLines = kotlin.collections.CollectionsKt.toList(kotlin.collections.CollectionsKt.toMutableSet(nonBlankLines));
            int totalCount = uniqueLines.size();
            Counter importedCount = new Counter(0);
            Counter skippedCount = new Counter(0);
            Counter failedCount = new Counter(0);
            Counter unsupportedCount = new Counter(0);
            Counter duplicateCount = new Counter(0);
            Counter invalidCount = new Counter(0);
            // When appending, this set is filled with the keys of profiles that already exist, so
            // the task can tell duplicates from new profiles. When replacing, it stays empty.
            LinkedHashSet existingKeys = collectExistingKeys(subscriptionId, append);
            LinkedHashSet thirdChoice = new LinkedHashSet<>();
            LinkedHashSet firstChoice = new LinkedHashSet<>();
            LinkedHashSet secondChoice = new LinkedHashSet<>();
            // The free capacity is 50,000 minus the current profile count, never below zero. With
            // 49,990 existing profiles and 30 new lines, only the first 10 lines are parsed and 20
            // are reported as skipped.
            int capacity = 50000 - ((ArrayList) ProfileManager.q()).size();
            if (capacity < 0) {
                capacity = 0;
            }
            List acceptedLines = uniqueLines.size() > capacity ? uniqueLines.subList(0, capacity) : uniqueLines;
            int skipped = totalCount - acceptedLines.size();
            if (skipped > 0) {
                Log.w("Shadowrocket",
                        "parseBatchConfig: server list is full, skipped " + skipped + " of " + totalCount + " lines");
            }
            ProfileImportTask task = new ProfileImportTask(acceptedLines, subscriptionId, subscription, currentProfile,
                    existingKeys, thirdChoice, firstChoice, secondChoice, inFlight, progressListener, options,
                    importedCount, skippedCount, duplicateCount, unsupportedCount, invalidCount, failedCount);
            // When a mutation is already running, the task is wrapped in a ResolveRequest and
            // executed through SubscriptionMutationLock.a. Otherwise it runs directly on the
            // calling thread. In both cases the counters are filled before they are read below.
            if (inFlight) {
                SubscriptionMutationLock.runLocked(new ResolveRequest(1, task));
            } else {
                task.invoke();
            }
            // The subscription is replaced only when an id is given and append is false. A blank
            // id always means adding to the general list.
            boolean replaceSubscription = !(kotlin.text.StringsKt.isBlank(subscriptionId) || append);
            SubscriptionParseResult result = tracker.b(
                    CloseableUtil.L(replaceSubscription, importedCount.value, failedCount.value, unsupportedCount.value, invalidCount.value),
                    acceptedLines.size(), importedCount.value, skipped);
            if (result.isSuccess()) {
                persistProfileSelection(profileContext, subscriptionId, thirdChoice, firstChoice, secondChoice, inFlight);
            }
            return result;
        } catch (ImportAbortedException e) {
            throw e;
        } catch (Exception e) {
            Log.e("Shadowrocket", "Failed to parse batch config", e);
            return new SubscriptionParseResult(0, ResultCode.FAILURE, false);
        }
    }

    /**
     * Counts the subscriptions added from text that may contain several URLs. Each distinct line
     * that UrlUtils.n accepts is passed to importSubscription. Any exception ends the loop and
     * returns 0, even if earlier lines were already added. The failure is reported to Crashlytics
     * when a reporter is set.
     */
    public static int importBatchSubscription(String content) {
        if (content != null) {
            try {
                Iterator iterator = ((Iterable) kotlin.collections.CollectionsKt.toList(kotlin.collections.CollectionsKt.toMutableSet((Iterable) kotlin.text.StringsKt.lines(content)))).iterator();
                int imported = 0;
                while (iterator.hasNext()) {
                    String line = (String) iterator.next();
                    if (Base64Util.isValidSubUrl(line)) {
                        imported += importSubscription(line);
                    }
                }
                return imported;
            } catch (Exception e) {
                Log.e("Shadowrocket", "Failed to parse batch subscription", e);
                try {
                    // FirebaseManager.c may be null, so the custom key and the exception report
                    // are each guarded. Errors raised while reporting are caught separately, so
                    // the method still returns 0.
                    FirebaseCrashlytics crashlytics = FirebaseManager.c;
                    if (crashlytics != null) {
                        crashlytics.setCustomKey("error_context", "Config: Parse batch subscription failed");
                    }
                    FirebaseCrashlytics reporter = FirebaseManager.c;
                    if (reporter != null) {
                        reporter.recordException(e);
                    }
                    Log.e("FirebaseManager",
                            new StringBuilder("Exception logged to Crashlytics: ")
                            .append("Config: Parse batch subscription failed").toString(), e);
                    return 0;
                } catch (Exception logError) {
                    Log.e("FirebaseManager", "Failed to log exception to Crashlytics", logError);
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Checks the shape of a custom JSON config before passing the full text to CustomConfigParser.
     * It returns null when the text does not give a JSON object, or when any present inbounds or
     * outbounds array holds something other than objects with a non-blank string "protocol". A
     * missing section is allowed.
     */
    public static ProfileItem parseCustomConfig(String json) {
        com.google.gson.JsonObject root = JsonUtil.a(json);
        if (root != null) {
            for (String section : (List<String>) kotlin.collections.CollectionsKt.listOf(new String[]{"inbounds", "outbounds"})) {
                com.google.gson.JsonElement element = root.get(section);
                // An inbounds value of type k42 is let through without checks. Any other non-array
                // value in either section rejects the config.
                if (element == null || kotlin.jvm.internal.Intrinsics.areEqual(section, "inbounds") && element instanceof com.google.gson.JsonNull) {
                    continue;
                }
                if (!(element instanceof com.google.gson.JsonArray)) {
                    return null;
                }
                Iterator iterator = element.getAsJsonArray().iterator();
                while (iterator.hasNext()) {
                    com.google.gson.JsonElement entry = (com.google.gson.JsonElement) iterator.next();
                    entry.getClass();
                    if (!(entry instanceof com.google.gson.JsonObject)) {
                        return null;
                    }
                    com.google.gson.JsonElement protocol = entry.getAsJsonObject().get("protocol");
                    // The protocol member must be a q42 that wraps a String. A numeric or boolean
                    // protocol value therefore rejects the config, just like a missing one.
                    if (protocol == null || !(protocol instanceof com.google.gson.JsonPrimitive) || !protocol.getAsJsonPrimitive().isString()) {
                        return null;
                    }
                    String protocolName = protocol.getAsString();
                    if (kotlin.text.StringsKt.isBlank(protocolName)) {
                        return null;
                    }
                }
            }
            return CustomConfigParser.a.f(json);
        }
        return null;
    }

    /**
     * Stores profiles that were already parsed from a custom config. Only holders that
     * CloseableUtil.B matches to the target subscription's guid are kept, with a null guid when
     * the subscription is unknown. They are then capped at the free capacity and saved by a
     * SubscriptionImportTask. The result counts every accepted profile as imported, and the
     * selection is persisted on success just as in parseBatchConfig.
     */
    public static SubscriptionParseResult persistCustomProfiles(List profiles, String subscriptionId,
            SelectionState profileContext, boolean inFlight, UpdateCallback tracker) {
        ProfileManager manager = ProfileManager.a;
        SubscriptionItem item = ProfileManager.t(subscriptionId);
        List<ParsedProfile> holders = profiles;
        ArrayList matching = new ArrayList();
        for (ParsedProfile holder : holders) {
            String subscriptionGuid = item != null ? item.f() : null;
            ProfileItem profileItem = holder.profile;
            if (CloseableUtil.B(profileItem.I(), subscriptionGuid)) {
                matching.add(holder);
            }
        }
        ProfileManager profileManager = ProfileManager.a;
        // The free capacity is computed the same way as in parseBatchConfig: 50,000 minus the
        // existing profile count, never below zero. Profiles beyond that limit are dropped from
        // the end of the matching list.
        int capacity = 50000 - ((ArrayList) ProfileManager.q()).size();
        if (capacity < 0) {
            capacity = 0;
        }
        List accepted = matching.size() > capacity ? matching.subList(0, capacity) : matching;
        int skipped = matching.size() - accepted.size();
        if (skipped > 0) {
            Log.w("Shadowrocket", "persistCustomProfiles: server list is full, skipped " + skipped + " of " + matching.size() + " profiles");
        }
        LinkedHashSet thirdChoice = new LinkedHashSet();
        LinkedHashSet firstChoice = new LinkedHashSet();
        LinkedHashSet secondChoice = new LinkedHashSet();
        SubscriptionImportTask importTask = new SubscriptionImportTask(accepted, inFlight, thirdChoice, profileContext, firstChoice, secondChoice);
        // The task goes through the mutation lock when a mutation is already in flight, and runs
        // directly otherwise. This matches the batch parse path.
        if (inFlight) {
            SubscriptionMutationLock.runLocked(new ResolveRequest(1, importTask));
        } else {
            importTask.invoke();
        }
        int acceptedCount = accepted.size();
        SubscriptionParseResult result = tracker.b(new SubscriptionParseResult(acceptedCount, ResultCode.SUCCESS, false), accepted.size(), accepted.size(), skipped);
        if (result.isSuccess()) {
            persistProfileSelection(profileContext, subscriptionId, thirdChoice, firstChoice, secondChoice, inFlight);
        }
        return result;
    }

    /**
     * Writes one field in indented text form. A List writes one line per element under the same
     * name. A Map writes one "name { key … value … }" block per entry. Strings and c10 byte values
     * are written quoted after d12.n escapes them. A nested message is written in braces, two
     * spaces deeper. Any other value is written as ": " plus its toString. For example, indent 2,
     * name "id" and value 5 append "\n  id: 5".
     */
    public static final void appendTextField(StringBuilder builder, int indent, String name, Object value) {
        if (value instanceof List) {
            Iterator iterator = ((List) value).iterator();
            while (iterator.hasNext()) {
                appendTextField(builder, indent, name, iterator.next());
            }
            return;
        }
        if (value instanceof Map) {
            Iterator entries = ((Map) value).entrySet().iterator();
            while (entries.hasNext()) {
                appendTextField(builder, indent, name, (Map.Entry) entries.next());
            }
            return;
        }
        builder.append('\n');
        int column = 0;
        while (column < indent) {
            builder.append(' ');
            column++;
        }
        builder.append(name);
        if (value instanceof String) {
            builder.append(": \"");
            String text = (String) value;
            c10 empty = c10.c;
            // A String is first encoded with the UTF-8 charset into a c10, so strings and byte
            // fields go through the same d12.n escaping.
            builder.append(d12.n(new c10(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))));
            builder.append('\"');
            return;
        }
        if (value instanceof c10) {
            builder.append(": \"");
            builder.append(d12.n((c10) value));
            builder.append('\"');
            return;
        }
        // A nested message opens a brace and prints its own fields at indent + 2. The closing
        // brace goes on a new line at the parent's indent.
        if (value instanceof ho1) {
            builder.append(" {");
            appendMessageText((ho1) value, builder, indent + 2);
            builder.append("\n");
            column = 0;
            while (column < indent) {
                builder.append(' ');
                column++;
            }
            builder.append("}");
            return;
        }
        // A map entry is written as a block with a "key" field and a "value" field, so map values
        // can themselves be nested messages.
        if (value instanceof Map.Entry) {
            builder.append(" {");
            Map.Entry entry = (Map.Entry) value;
            int childIndent = indent + 2;
            appendTextField(builder, childIndent, "key", entry.getKey());
            appendTextField(builder, childIndent, "value", entry.getValue());
            builder.append("\n");
            column = 0;
            while (column < indent) {
                builder.append(' ');
                column++;
            }
            builder.append("}");
            return;
        }
        builder.append(": ");
        builder.append(value.toString());
    }

    /**
     * Reads one central directory record and builds an entry from it. It rejects encrypted entries
     * (bit 0 of the general purpose flags), file names containing a NUL, and records whose
     * 0xffffffff size or offset markers have no zip64 extra field to supply the real values.
     * Fields are read in the fixed zip layout order, so each read must stay where it is.
     */
    public static final ZipArchiveEntry readCentralDirectoryEntry(okio.BufferedSource source) throws IOException {
        int signature = source.readIntLe();
        if (signature != 33639248) {
            throw new IOException("bad zip: expected " + toHexString(33639248) + " but was " + toHexString(signature));
        }
        // Skips the two 2-byte version fields.
        source.skip(4L);
        short flags = source.readShortLe();
        int flagBits = flags & 0xffff;
        if ((flags & 1) == 0) {
            int compressionMethod = source.readShortLe() & 0xffff;
            int time = source.readShortLe() & 0xffff;
            int date = source.readShortLe() & 0xffff;
            long crc = source.readIntLe() & 0xffffffffL;
            kotlin.jvm.internal.Ref.LongRef compressedSize = new kotlin.jvm.internal.Ref.LongRef();
            compressedSize.element = source.readIntLe() & 0xffffffffL;
            kotlin.jvm.internal.Ref.LongRef size = new kotlin.jvm.internal.Ref.LongRef();
            size.element = source.readIntLe() & 0xffffffffL;
            int nameLength = source.readShortLe() & 0xffff;
            int extraLength = source.readShortLe() & 0xffff;
            int commentLength = source.readShortLe() & 0xffff;
            // Skips the disk start number, the internal attributes and the external attributes (2
            // + 2 + 4 bytes) to reach the local header offset.
            source.skip(8L);
            kotlin.jvm.internal.Ref.LongRef offset = new kotlin.jvm.internal.Ref.LongRef();
            offset.element = source.readIntLe() & 0xffffffffL;
            String name = source.readUtf8(nameLength);
            if (!kotlin.text.StringsKt.contains((CharSequence) name, '\0', false)) {
                // bytes the zip64 extra field must supply
                long zip64Length;
                // Each field that holds 0xffffffff needs 8 bytes in the zip64 extra field. For
                // example, a huge size together with a huge offset gives a required length of 16.
                // When no field holds the marker, the required length is 0 and the extra field is
                // optional.
                if (size.element == 4294967295L) {
                    zip64Length = 8L;
                } else {
                    zip64Length = 0L;
                }
                if (compressedSize.element == 4294967295L) {
                    zip64Length += 8L;
                }
                long requiredZip64Length = offset.element == 4294967295L ? zip64Length + 8L : zip64Length;
                kotlin.jvm.internal.Ref.ObjectRef modifiedAt = new kotlin.jvm.internal.Ref.ObjectRef();
                kotlin.jvm.internal.Ref.ObjectRef accessedAt = new kotlin.jvm.internal.Ref.ObjectRef();
                kotlin.jvm.internal.Ref.ObjectRef createdAt = new kotlin.jvm.internal.Ref.ObjectRef();
                kotlin.jvm.internal.Ref.BooleanRef hasZip64Extra = new kotlin.jvm.internal.Ref.BooleanRef();
                // The CentralExtraFieldReader handler reads the extra records. It can replace size, compressedSize and
                // offset with their 64-bit values, fill the three timestamps and set
                // hasZip64Extra.
                readExtraFields(source, extraLength, new CentralExtraFieldReader(hasZip64Extra, requiredZip64Length, size, source, compressedSize, offset,
                        modifiedAt, accessedAt, createdAt));
                if (requiredZip64Length > 0L && !hasZip64Extra.element) {
                    ZipErrors.fail("bad zip: zip64 extra required but absent");
                    return null;
                }
                // The comment follows the extra field in the record, so it can only be read after
                // readExtraFields has consumed exactly extraLength bytes.
                String comment = source.readUtf8(commentLength);
                // Entry names are resolved against "/", so every indexed path is absolute inside
                // the archive.
                okio.Path path = okio.Path.get("/").resolve(name);
                boolean isDirectory = kotlin.text.StringsKt.endsWith(name, "/", false);
                return new ZipArchiveEntry(path, isDirectory, comment, crc, compressedSize.element, size.element, compressionMethod, offset.element, date, time,
                        (Long) modifiedAt.element, (Long) accessedAt.element, (Long) createdAt.element, 57344);
            }
            ZipErrors.fail("bad zip: filename contains 0x00");
            return null;
        }
        ZipErrors.fail("unsupported zip: general purpose bit flag=".concat(toHexString(flagBits)));
        return null;
    }

    /**
     * Walks an extra-field block of extraLength bytes. Each record has a 2-byte id and a 2-byte
     * data size. The handler receives the id and size, and the loop then skips whatever data the
     * handler left unread. A header cut short, a value longer than the space left, or a handler
     * that reads past its own data is reported through ZipErrors.fail.
     */
    public static final void readExtraFields(okio.BufferedSource source, int extraLength, kotlin.jvm.functions.Function2 block) throws IOException {
        okio.Buffer buffer = source.getBuffer();
        long remaining = extraLength;
        while (remaining != 0L) {
            if (remaining >= 4L) {
                int headerId = source.readShortLe() & 0xffff;
                long dataSize = source.readShortLe() & 0xffffL;
                long afterHeader = remaining - 4L;
                if (afterHeader >= dataSize) {
                    // Makes the record's data available in the buffer first, so the buffer size
                    // before and after the handler runs shows how much of the data the handler
                    // used.
                    source.require(dataSize);
                    long sizeBefore = buffer.size();
                    block.invoke(headerId, dataSize);
                    // unread is the number of data bytes the handler did not consume. With 8 data
                    // bytes and a handler that reads 8, it is 0. With a handler that reads
                    // nothing, it is 8 and all 8 bytes are skipped. A negative value means the
                    // handler read into the next record.
                    long unread = buffer.size() + dataSize - sizeBefore;
                    if (unread >= 0L) {
                        if (unread > 0L) {
                            buffer.skip(unread);
                        }
                        remaining = afterHeader - dataSize;
                        continue;
                    }
                    ZipErrors.fail(StringHelpers.concatIntString(headerId, "unsupported zip: too many bytes processed for "));
                    return;
                }
                ZipErrors.fail("bad zip: truncated value in extra field");
                return;
            }
            ZipErrors.fail("bad zip: truncated header in extra field");
            break;
        }
    }

    /**
     * Reads a local file header and positions the source just past it. With a null central entry,
     * it only skips the name and extra bytes and returns null. Otherwise it returns a copy of the
     * central entry with the three timestamps found in the local extra field, which the ExtendedTimestampReader
     * handler collects. Encrypted entries are rejected the same way as in the central directory.
     */
    public static final ZipArchiveEntry readLocalHeader(okio.BufferedSource source, ZipArchiveEntry centralEntry) {
        try {
            int signature = source.readIntLe();
            if (signature != 67324752) {
                throw new IOException("bad zip: expected " + toHexString(67324752) + " but was " + toHexString(signature));
            }
            source.skip(2L);
            short flags = source.readShortLe();
            int flagBits = flags & 0xffff;
            if ((flags & 1) == 0) {
                // Skips method, time, date, CRC and both sizes (2 + 2 + 2 + 4 + 4 + 4 = 18 bytes).
                // Those values are already known from the central directory entry.
                source.skip(18L);
                long nameLength = source.readShortLe() & 0xffffL;
                int extraLength = source.readShortLe() & 0xffff;
                source.skip(nameLength);
                if (centralEntry == null) {
                    source.skip(extraLength);
                    return null;
                }
                kotlin.jvm.internal.Ref.ObjectRef modifiedAt = new kotlin.jvm.internal.Ref.ObjectRef();
                kotlin.jvm.internal.Ref.ObjectRef accessedAt = new kotlin.jvm.internal.Ref.ObjectRef();
                kotlin.jvm.internal.Ref.ObjectRef createdAt = new kotlin.jvm.internal.Ref.ObjectRef();
                readExtraFields(source, extraLength, new ExtendedTimestampReader(source, modifiedAt, accessedAt, createdAt));
                Integer modified = (Integer) modifiedAt.element;
                Integer accessed = (Integer) accessedAt.element;
                Integer created = (Integer) createdAt.element;
                return new ZipArchiveEntry(centralEntry.canonicalPath, centralEntry.isDirectory, centralEntry.comment, centralEntry.crc, centralEntry.compressedSize, centralEntry.size,
                        centralEntry.compressionMethod, centralEntry.offset, centralEntry.dosDate, centralEntry.dosTime, centralEntry.ntfsModified, centralEntry.ntfsAccessed,
                        centralEntry.ntfsCreated, modified, accessed, created);
            }
            ZipErrors.fail("unsupported zip: general purpose bit flag=".concat(toHexString(flagBits)));
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Prints every field of a message object by reflection on its declared methods. Getter names
     * are kept in a TreeSet, so fields always appear in alphabetical order of their getters.
     * Repeated and map fields are detected by their List and Map getters. Plain fields need a
     * matching setter to be printed. Unknown fields come last, named by their field number.
     */
    public static void appendMessageText(ho1 message, StringBuilder builder, int indent) {
        HashMap getters = new HashMap();
        HashMap methods = new HashMap();
        TreeSet<String> getterNames = new TreeSet<>();
        for (Method method : message.getClass().getDeclaredMethods()) {
            methods.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                getters.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    getterNames.add(method.getName());
                }
            }
        }
        for (String getterName : getterNames) {
            String fieldName = getterName.replaceFirst("get", "");
            boolean include = true;
            // A getter such as getTagsList with a List return type is printed as the repeated
            // field "tags". Names ending in OrBuilderList, and a field named just List, are not
            // treated this way.
            if (fieldName.endsWith("List") && !fieldName.endsWith("OrBuilderList") && !fieldName.equals("List")) {
                String listName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1, fieldName.length() - 4);
                Method listGetter = (Method) getters.get(getterName);
                if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
                    appendTextField(builder, indent, toSnakeCase(listName), ho1.f(listGetter, message));
                    continue;
                }
            }
            if (fieldName.endsWith("Map") && !fieldName.equals("Map")) {
                String mapName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1, fieldName.length() - 3);
                Method mapGetter = (Method) getters.get(getterName);
                // A map field is printed only when its getter returns Map, is public and is not
                // deprecated. Any other getter with a Map suffix falls through to the plain field
                // rules below.
                if (mapGetter != null && mapGetter.getReturnType().equals(Map.class) && !mapGetter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapGetter.getModifiers())) {
                    appendTextField(builder, indent, toSnakeCase(mapName), ho1.f(mapGetter, message));
                    continue;
                }
            }
            // A field without a set method is skipped. An XBytes getter is also skipped when a
            // getX getter exists, so a string field is not printed a second time as raw bytes.
            if (((Method) methods.get("set".concat(fieldName))) == null
                    || fieldName.endsWith("Bytes") && getters.containsKey("get".concat(fieldName.substring(0, fieldName.length() - 5)))) {
                continue;
            }
            String valueName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1);
            Method getter = (Method) getters.get("get".concat(fieldName));
            Method hasMethod = (Method) getters.get("has".concat(fieldName));
            if (getter != null) {
                Object value = ho1.f(getter, message);
                if (hasMethod == null) {
                    // without a has-method, default values are left out
                    boolean isDefault;
                    // Without a has-method, a value that equals its type's default is left out:
                    // false, 0, 0.0, an empty string, empty bytes, the message's default instance
                    // or an enum's first constant. Long values are not among these checks, so a
                    // zero long is still printed.
                    if (value instanceof Boolean) {
                        isDefault = !(Boolean) value;
                    } else if (value instanceof Integer) {
                        isDefault = ((Integer) value).intValue() == 0;
                    } else if (value instanceof Float) {
                        isDefault = ((Float) value).floatValue() == 0.0f;
                    } else if (value instanceof Double) {
                        isDefault = ((Double) value).doubleValue() == 0.0d;
                    } else if (value instanceof String) {
                        isDefault = value.equals("");
                    } else if (value instanceof c10) {
                        isDefault = value.equals(c10.c);
                    } else if (value instanceof e2) {
                        isDefault = value == (ho1) ((ho1) (e2) value).d(6);
                    } else {
                        isDefault = value instanceof Enum && ((Enum) value).ordinal() == 0;
                    }
                    if (isDefault) {
                        include = false;
                    }
                } else {
                    // With a has-method, its result alone decides whether the field is printed, so
                    // an explicitly set default value still appears.
                    include = (Boolean) ho1.f(hasMethod, message);
                }
                if (include) {
                    appendTextField(builder, indent, toSnakeCase(valueName), value);
                }
            }
        }
        UnknownFieldSet unknownFields = message.unknownFields;
        if (unknownFields != null) {
            for (int index = 0; index < unknownFields.count; index++) {
                // The stored tag's low three bits hold the wire type. Shifting right by three
                // leaves the field number, which serves as the field name here.
                appendTextField(builder, indent, String.valueOf(unknownFields.tags[index] >>> 3), unknownFields.values[index]);
            }
        }
    }

    /**
     * Builds a share link for the stored profile with the given guid: the type's scheme string
     * followed by a body in that type's format. It returns an empty string when the guid is
     * unknown, when ProfileRepository.f accepts the profile, or when anything throws. CUSTOM,
     * HTTP, POLICYGROUP and PROXYCHAIN profiles give the scheme alone.
     */
    public static String shareConfig(String guid) {
        try {
            ProfileItem item = ProfileManager.n(guid);
            if (item != null) {
                if (!ProfileRepository.f(item)) {
                    String scheme = item.h().b();
                    EConfigType type = item.h();
                    String body;
                    switch (type) {
                        case VMESS:
                            body = VmessFormatter.a.g(item);
                            break;
                        case CUSTOM:
                        case HTTP:
                        case POLICYGROUP:
                        case PROXYCHAIN:
                            body = "";
                            break;
                        case SHADOWSOCKS:
                            body = ShadowsocksUrlParser.INSTANCE.buildShareLink(item);
                            break;
                        case SOCKS:
                            // SOCKS puts "user:password" in the user-info part when StringUtil.x
                            // accepts the username, and otherwise just ":". The value is encoded
                            // by UrlUtils.b before being placed into the link.
                            body = ShareLinkCodec.toShareUri(item, Base64Util.encode(!TextUtils.isEmpty(item.V()) ? item.V() + ":" + item.v() : ":", true), null);
                            break;
                        case VLESS:
                            {
                                HashMap params = ShareLinkCodec.toParams(item);
                                String encryption = item.p();
                                // A VLESS profile without its own encryption value is shared with
                                // encryption=none, so the parameter is never missing from the
                                // link.
                                params.put("encryption", encryption == null ? "none" : encryption);
                                body = ShareLinkCodec.toShareUri(item, item.v(), params);
                                break;
                            }
                        case TROJAN:
                            {
                                HashMap params = ShareLinkCodec.toParams(item);
                                body = ShareLinkCodec.toShareUri(item, item.v(), params);
                                break;
                            }
                        case WIREGUARD:
                            body = WireguardFormatter.a.h(item);
                            break;
                        case HYSTERIA2:
                            body = Hysteria2Formatter.a.h(item);
                            break;
                        default:
                            // A type with no case here throws kd0. The catch below turns that into
                            // an empty string.
                            throw new kotlin.NoWhenBranchMatchedException();
                    }
                    return scheme + body;
                }
            }
            return "";
        } catch (Exception e) {
            Log.e("Shadowrocket", "Failed to share config for GUID: " + guid, e);
            return "";
        }
    }

    /**
     * Shows a toast saying the server list is full, with the 50,000 limit inserted into the
     * message. A message that is empty after cd4.w0 is not shown. The toast is posted to
     * ToastHelper.a and holds only a weak reference to the object returned by ToastHelper.b, so a
     * queued toast does not keep it alive. Failures are logged as warnings and never thrown.
     */
    public static void showListFullNotice() {
        try {
            Context context = com.blankj.utilcode.util.Utils.getApp();
            String text = context.getString(R.string.toast_server_list_full, Integer.valueOf(50000));
            String message = kotlin.text.StringsKt.trim((CharSequence) text.toString()).toString();
            if (message.length() == 0) {
                return;
            }
            WeakReference reference = new WeakReference<>(ToastHelper.b(context));
            ToastHelper.a.post(new ToastTask(message, reference));
        } catch (Exception e) {
            Log.w("Shadowrocket", "Failed to show the full server list notice", e);
        }
    }

    /**
     * Maps a failure to a numeric category. xu0 gives 1 and yu0 gives 3. qu0 gives 5 when its
     * cause is a CancellationException and 6 otherwise. su0 gives 4 for code 7 and 2 for code 3.
     * Everything else, including other su0 codes, gives 7.
     */
    public static int classifyFailure(ge5 failure) {
        failure.getClass();
        if (failure instanceof dramerex.xu0) {
            return 1;
        }
        if (failure instanceof dramerex.yu0) {
            return 3;
        }
        if (failure instanceof dramerex.qu0) {
            if (((dramerex.qu0) failure).c instanceof CancellationException) {
                return 5;
            }
            return 6;
        }
        if (failure instanceof dramerex.su0) {
            int code = ((dramerex.su0) failure).c.v();
            if (code == 7) {
                return 4;
            }
            if (code == 3) {
                return 2;
            }
        }
        return 7;
    }

    /**
     * Refreshes one subscription and sorts the outcome. Every check that fails on the stored data
     * or the URL gives a permanent failure, since retrying would not help. An empty download is
     * permanent or transient depending on the fetch. A parse failure is transient only when
     * result.retryable is set. An unexpected exception gives a transient failure.
     */
    public static UpdateResult updateSubscription(kotlin.Pair entry, UpdateTrigger trigger) {
        FailureKind transientFailure = FailureKind.TRANSIENT;
        UpdateStatus failure = UpdateStatus.FAILURE;
        try {
            String subscriptionId = (String) entry.getFirst();
            boolean excluded = kotlin.jvm.internal.Intrinsics.areEqual(subscriptionId, "a27d426449a14c7c83b72e08d457cab1");
            FailureKind permanentFailure = FailureKind.PERMANENT;
            if (excluded) {
                return new UpdateResult(failure, 0, permanentFailure);
            }
            SubscriptionItem item = ProfileManager.t(subscriptionId);
            if (item == null) {
                return new UpdateResult(failure, 0, permanentFailure);
            }
            // The id, k() and the URL in m() must all be non-empty before anything is fetched.
            // Otherwise the subscription cannot be refreshed and the failure is permanent.
            if (!TextUtils.isEmpty(subscriptionId) && !TextUtils.isEmpty(item.k()) && !TextUtils.isEmpty(item.m())) {
                if (!item.e()) {
                    return new UpdateResult(failure, 0, permanentFailure);
                }
                // A subscription whose regex filter CloseableUtil.w rejects fails before any
                // network request is made.
                if (!CloseableUtil.isValidRegex(item.getFilter())) {
                    Log.w("Shadowrocket", "Subscription contains an invalid regex filter: ".concat(subscriptionId));
                    return new UpdateResult(failure, 0, permanentFailure);
                }
                String url;
                try {
                    url = item.m();
                    URL parsedUrl = new URL(url);
                    String host = parsedUrl.getHost();
                    // convert an internationalized host to its ASCII form
                    String asciiHost = IDN.toASCII(parsedUrl.getHost(), 1);
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(host, asciiHost)) {
                        url = kotlin.text.StringsKt.replace(url, host, asciiHost, false);
                    }
                } catch (Exception e) {
                    Log.w("Shadowrocket", "Subscription URL is invalid: ".concat(subscriptionId), e);
                    return new UpdateResult(failure, 0, permanentFailure);
                }
                if (!Base64Util.isValidUrl(url)) {
                    return new UpdateResult(failure, 0, permanentFailure);
                }
                if (!CloseableUtil.v(url)) {
                    return new UpdateResult(failure, 0, permanentFailure);
                }
                // item.c() lets a URL through even when UrlUtils.n rejects it. Without it, the URL
                // must pass that check as well.
                if (!item.c() && !Base64Util.isValidSubUrl(url)) {
                    return new UpdateResult(failure, 0, permanentFailure);
                }
                FetchResult fetched = fetchSubscriptionContent(url, item);
                if (fetched.a.length() == 0) {
                    if (fetched.b == permanentFailure) {
                        return new UpdateResult(failure, 0, permanentFailure);
                    }
                    return new UpdateResult(failure, 0, transientFailure);
                }
                // The downloaded content is applied inside SubscriptionMutationLock.a, so it
                // cannot overlap with other profile changes running through that lock.
                SubscriptionParseResult result = (SubscriptionParseResult) SubscriptionMutationLock.runLocked(
                        new SubscriptionApplyTask(1, subscriptionId, item, fetched));
                if (result.isSuccess() && trigger == UpdateTrigger.MANUAL) {
                    // Only a successful manual refresh is reported to SubscriptionScheduler.e.
                    // Scheduled refreshes skip this call.
                    SubscriptionScheduler.e(subscriptionId);
                }
                if (result.isSuccess()) {
                    int importedCount = result.count;
                    return new UpdateResult(UpdateStatus.SUCCESS, importedCount);
                }
                if (result.retryable) {
                    return new UpdateResult(failure, 0, transientFailure);
                }
                return new UpdateResult(failure, 0, permanentFailure);
            }
            return new UpdateResult(failure, 0, permanentFailure);
        } catch (Exception e) {
            Log.e("Shadowrocket", "Failed to update config via subscription", e);
            return new UpdateResult(failure, 0, transientFailure);
        }
    }

    /**
     * Reads click protection settings from JSON into a ClickProtectionConfig. Missing keys get defaults: empty
     * strings and false. Only headers whose getAsString() is non-null go into the allowed list. Any
     * exception is recorded in sg2.o(e).s, and a default ClickProtectionConfig is returned instead of throwing.
     */
    public static dramerex.ClickProtectionConfig parseClickProtection(com.google.gson.JsonObject json) {
        dramerex.ClickProtectionConfig config = null;
        try {
            String clickString = dramerex.JsonFieldReader.a(json, "click_string", "");
            String reportUrl = dramerex.JsonFieldReader.a(json, "report_url", "");
            int index = 0;
            boolean nonMaliciousReporting = dramerex.JsonFieldReader.a(json, "non_malicious_reporting_enabled", false);
            boolean protectionEnabled = dramerex.JsonFieldReader.a(json, "protection_enabled", false);
            com.google.gson.JsonArray allowedHeadersJson = dramerex.JsonFieldReader.e(json, "allowed_headers");
            ArrayList allowedHeaders = new ArrayList<>();
            if (allowedHeadersJson != null) {
                for (Object element : allowedHeadersJson) {
                    int nextIndex = index + 1;
                    // The index counter is only checked for overflow. A negative value makes ec0.O
                    // report it before any further element is read.
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    com.google.gson.JsonElement header = (com.google.gson.JsonElement) element;
                    header.getClass();
                    String headerName = header.getAsString();
                    if (headerName != null) {
                        allowedHeaders.add(headerName);
                    }
                    index = nextIndex;
                }
            }
            config = new dramerex.ClickProtectionConfig(clickString, reportUrl, nonMaliciousReporting, protectionEnabled, allowedHeaders);
        } catch (Exception e) {
            ArrayList errors = sg2.o(e).s;
            String message = e.getMessage();
            errors.add(message == null ? e.getClass().getName() : message);
        }
        return config == null ? new dramerex.ClickProtectionConfig() : config;
    }

    /**
     * Refreshes every updatable subscription one after another, all as manual refreshes, and
     * merges the results with ResultMerger.e starting from SUCCESS with count 0. No updatable
     * subscriptions also counts as SUCCESS 0. A null subscription list is a transient failure. An
     * exception is reported and returned as a permanent failure. The batch depth is raised for the
     * whole run, so list-full notices from all refreshes collapse into one toast.
     */
    public static UpdateResult updateAllSubscriptions() {
        NoticeBatchState gate = ConfigParser.updateGate;
        synchronized (gate) {
            gate.b++;
        }
        try {
            List subscriptions = ProfileManager.v();
            if (subscriptions != null) {
                ArrayList updatable = new ArrayList<>();
                for (Object entry : (Iterable) subscriptions) {
                    if (isUpdatableSubscription((kotlin.Pair) entry)) {
                        updatable.add(entry);
                    }
                }
                if (updatable.isEmpty()) {
                    return new UpdateResult(UpdateStatus.SUCCESS, 0);
                }
                ArrayList results = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(updatable, 10));
                for (kotlin.Pair entry : (ArrayList<kotlin.Pair>) updatable) {
                    results.add(updateSubscription(entry, UpdateTrigger.MANUAL));
                }
                return ResultMerger.e(results, new UpdateResult(UpdateStatus.SUCCESS, 0));
            }
            return new UpdateResult(UpdateStatus.FAILURE, 0, FailureKind.TRANSIENT);
        } catch (Exception e) {
            Log.e("Shadowrocket", "Failed to update config via all subscriptions", e);
            try {
                FirebaseCrashlytics crashlytics = FirebaseManager.c;
                if (crashlytics != null) {
                    crashlytics.setCustomKey("error_context", "Config: Update all subscriptions failed");
                }
                FirebaseCrashlytics reporter = FirebaseManager.c;
                if (reporter != null) {
                    reporter.recordException(e);
                }
                Log.e("FirebaseManager",
                        new StringBuilder("Exception logged to Crashlytics: ")
                        .append("Config: Update all subscriptions failed").toString(), e);
            } catch (Exception logError) {
                Log.e("FirebaseManager", "Failed to log exception to Crashlytics", logError);
            }
            return new UpdateResult(UpdateStatus.FAILURE, 0, FailureKind.PERMANENT);
        } finally {
            // Runs on every exit, including the early returns, so the depth raised above is always
            // lowered again.
            endBatch();
        }
    }

    /**
     * Returns the package that owns a known string resource. When that resource is missing, it
     * falls back to the app's own package name.
     */
    public static String getResourcePackageName(Context context) {
        try {
            return context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }

    /**
     * Sets the auto-exposure target frame rate range only when the config's range differs from
     * StreamSpec.FRAME_RATE_RANGE_UNSPECIFIED. In that case the builder keeps the device template's own value.
     */
    public static void applyFpsRange(CaptureConfig config, CaptureRequest.Builder builder) {
        Range fpsRange = config.a();
        if (!fpsRange.equals(StreamSpec.FRAME_RATE_RANGE_UNSPECIFIED)) {
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
        }
        fpsRange.toString();
        CameraLogger.l("Camera2CaptureRequestBuilder");
    }

    /**
     * Copies every option from the config onto the builder, using each option's token as the
     * CaptureRequest.Key. A key the device rejects with IllegalArgumentException is logged and
     * skipped, so one unsupported key does not stop the rest.
     */
    public static void applyCameraParams(CaptureRequest.Builder builder, CameraOptionsBundle config) {
        ReadableOptions options = is3.o(config).g();
        for (ConfigOption option : (Set<ConfigOption>) options.e()) {
            CaptureRequest.Key key = (CaptureRequest.Key) option.token;
            try {
                builder.set(
                        key,
                        options.f(option)
                );
            } catch (IllegalArgumentException e) {
                CameraLogger.o("Camera2CaptureRequestBuilder", "CaptureRequest.Key is not supported: " + key);
            }
        }
    }

    /**
     * Picks the profile to select after an import and saves it. The current selection is kept when
     * it still exists and is accessible, even if it lies outside the import's scope. Otherwise the
     * first accessible in-scope guid is chosen, searching firstChoice, then secondChoice, then
     * thirdChoice, then any profile, each time in stored guid order. When no access snapshot can
     * be built, nothing changes.
     */
    public static void persistProfileSelection(SelectionState profileContext, String subscriptionId, LinkedHashSet thirdChoice,
            LinkedHashSet firstChoice, LinkedHashSet secondChoice, boolean inFlight) {
        ProfileManager manager = ProfileManager.a;
        Iterable guids = ProfileManager.q();
        ProfileRepository snapshot;
        if (inFlight) {
            ProfileRepository repository = ProfileRepository.a;
            try {
                // An in-flight caller must read the snapshot through the mutation lock. A failure
                // there is logged and treated as having no snapshot.
                snapshot = (ProfileRepository) SubscriptionMutationLock.runLocked((Clock) ProfileRepository::c);
            } catch (Exception e) {
                Log.e("Shadowrocket", "Failed to read an in-flight profile access snapshot", e);
                snapshot = null;
            }
        } else {
            ProfileRepository repository = ProfileRepository.a;
            snapshot = ProfileRepository.c();
        }
        if (snapshot == null) {
            Logger2.l("Failed to create a consistent access snapshot after profile import", null);
            return;
        }
        int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(guids, 10));
        LinkedHashMap profiles = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Object guid : guids) {
            profiles.put(guid, snapshot.d((String) guid));
        }
        boolean connected = ProfileRepository.g();
        LinkedHashSet accessible = new LinkedHashSet<>();
        for (Object guid : guids) {
            // Accessibility depends on the snapshot and on the current connectivity state, so the
            // same profile can be accessible while connected and not accessible while offline.
            if (snapshot.a((ProfileItem) profiles.get((String) guid), connected)) {
                accessible.add(guid);
            }
        }
        // the current profile's subscription wins over the imported one
        String scope = null;
        ProfileItem currentProfile = profileContext.b;
        if (currentProfile != null) {
            String profileSubscription = currentProfile.U();
            if (profileSubscription != null && !kotlin.text.StringsKt.isBlank(profileSubscription)) {
                scope = profileSubscription;
            }
        }
        if (scope == null) {
            scope = kotlin.text.StringsKt.isBlank(subscriptionId) ? null : subscriptionId;
        }
        Set inScope;
        if (scope == null) {
            // With no scope, every stored guid is in scope. With a scope, only profiles whose U()
            // equals the scope subscription id are.
            inScope = kotlin.collections.CollectionsKt.toSet(guids);
        } else {
            LinkedHashSet matching = new LinkedHashSet<>();
            for (Object guid : guids) {
                ProfileItem item = (ProfileItem) profiles.get((String) guid);
                if (kotlin.jvm.internal.Intrinsics.areEqual(item != null ? item.U() : null, scope)) {
                    matching.add(guid);
                }
            }
            inScope = matching;
        }
        String selected = profileContext.a;
        // For example, if the current selection was deleted by the import, the search runs. A
        // profile that is in firstChoice but not accessible is passed over in favour of an
        // accessible one from secondChoice.
        if (selected == null || kotlin.text.StringsKt.isBlank(selected) || !((ArrayList) guids).contains(selected) || !accessible.contains(selected)) {
            selected = null;
            for (Object guid : guids) {
                String id = (String) guid;
                if (firstChoice.contains(id) && accessible.contains(id) && inScope.contains(id)) {
                    selected = id;
                    break;
                }
            }
            if (selected == null) {
                for (Object guid : guids) {
                    String id = (String) guid;
                    if (secondChoice.contains(id) && accessible.contains(id) && inScope.contains(id)) {
                        selected = id;
                        break;
                    }
                }
            }
            if (selected == null) {
                for (Object guid : guids) {
                    String id = (String) guid;
                    if (thirdChoice.contains(id) && accessible.contains(id) && inScope.contains(id)) {
                        selected = id;
                        break;
                    }
                }
            }
            if (selected == null) {
                for (Object guid : guids) {
                    String id = (String) guid;
                    if (accessible.contains(id) && inScope.contains(id)) {
                        selected = id;
                        break;
                    }
                }
            }
        }
        // In-flight callers only record the selection with k0 and skip the persistence check
        // below.
        if (inFlight) {
            ProfileManager.k0(selected);
            return;
        }
        boolean persisted;
        if (selected == null) {
            // When no profile qualifies, ProfileAction(19) is run through the mutation lock in
            // place of F0, and its Boolean result is used as the persisted flag.
            persisted = (Boolean) SubscriptionMutationLock.runLocked((Clock) () -> ProfileManager.F0(""));
        } else {
            persisted = ProfileManager.F0(selected);
        }
        if (!persisted) {
            Logger2.l("Failed to persist profile selection after import", null);
        }
    }

    /**
     * Sets the capture intent from the request template. Template 3 (record) gets intent 1
     * (preview) when the helper's previewIntentForRecord flag is set. Template 4 (video snapshot) gets intent 2 (still
     * capture) when its stillCaptureIntentForVideoSnapshot flag is set. Every other case leaves the template's default intent.
     */
    public static void applyCaptureIntent(CaptureRequest.Builder builder, int template, TemplateParamsOverride captureIntentHelper) {
        Map intentParams;
        if (template == 3 && captureIntentHelper.previewIntentForRecord) {
            HashMap params = new HashMap();
            params.put(CaptureRequest.CONTROL_CAPTURE_INTENT, 1);
            intentParams = Collections.unmodifiableMap(params);
        } else if (template == 4) {
            if (captureIntentHelper.stillCaptureIntentForVideoSnapshot) {
                HashMap params = new HashMap();
                params.put(CaptureRequest.CONTROL_CAPTURE_INTENT, 2);
                intentParams = Collections.unmodifiableMap(params);
            } else {
                intentParams = Collections.emptyMap();
            }
        } else {
            captureIntentHelper.getClass();
            intentParams = Collections.emptyMap();
        }
        for (Map.Entry entry : (Set<Map.Entry>) intentParams.entrySet()) {
            builder.set((CaptureRequest.Key) entry.getKey(), entry.getValue());
        }
    }

    /**
     * Builds a camera2 request for a set of deferrable surfaces. It returns null when the device
     * is null, when any surface is missing from the configured map, or when there are no targets.
     * Settings are applied in a fixed order: intent, frame rate, stabilization, JPEG options, then
     * the generic options. Because the generic options come last, they override an earlier value
     * for the same key.
     */
    public static CaptureRequest buildCaptureRequest(CaptureConfig config, CameraDevice device, HashMap configuredSurfaces,
            boolean isRepeating, TemplateParamsOverride captureIntentHelper) throws CameraAccessException {
        Integer stabilizationMode = null;
        if (device != null) {
            ArrayList surfaces = config.a;
            int template = config.c;
            CameraOptionsBundle options = config.b;
            TreeMap optionMap = options.a;
            List deferrableSurfaces = Collections.unmodifiableList(surfaces);
            ArrayList targets = new ArrayList<>();
            for (DeferrableSurface deferrable : (List<DeferrableSurface>) deferrableSurfaces) {
                Surface surface = (Surface) configuredSurfaces.get(deferrable);
                if (surface != null) {
                    targets.add(surface);
                    continue;
                }
                ThrowHelpers.throwIllegalArgument("DeferrableSurface not in configuredSurfaceMap");
                return null;
            }
            if (!targets.isEmpty()) {
                CameraCaptureResult captureResult = config.g;
                CaptureRequest.Builder builder;
                // Template 5 (zero shutter lag) with a TotalCaptureResult available builds a
                // reprocess request from that result.
                if (template == 5 && captureResult != null && captureResult.g() instanceof TotalCaptureResult) {
                    CameraLogger.l("Camera2CaptureRequestBuilder");
                    builder = device.createReprocessCaptureRequest((TotalCaptureResult) captureResult.g());
                } else {
                    CameraLogger.l("Camera2CaptureRequestBuilder");
                    if (template == 5) {
                        // Without a capture result, template 5 falls back to the preview template
                        // (1) for repeating requests and the still-capture template (2) for single
                        // ones.
                        builder = device.createCaptureRequest(isRepeating ? 1 : 2);
                    } else {
                        builder = device.createCaptureRequest(template);
                    }
                }
                applyCaptureIntent(builder, template, captureIntentHelper);
                applyFpsRange(config, builder);
                // Value 1 from either b() or c() turns stabilization off (mode 0). Otherwise b()
                // == 2 selects preview stabilization (mode 2) and c() == 2 selects video
                // stabilization (mode 1). Any other combination leaves the template's mode
                // unchanged.
                if (config.b() != 1 && config.c() != 1) {
                    if (config.b() == 2) {
                        stabilizationMode = 2;
                    } else if (config.c() == 2) {
                        stabilizationMode = 1;
                    }
                } else {
                    stabilizationMode = 0;
                }
                if (stabilizationMode != null) {
                    builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, stabilizationMode);
                }
                CameraLogger.l("Camera2CaptureRequestBuilder");
                ConfigOption orientationOption = CaptureConfig.h;
                if (optionMap.containsKey(orientationOption)) {
                    builder.set(CaptureRequest.JPEG_ORIENTATION, (Integer) options.f(orientationOption));
                }
                ConfigOption qualityOption = CaptureConfig.i;
                if (optionMap.containsKey(qualityOption)) {
                    // JPEG_QUALITY takes a byte, so the stored Integer is narrowed. Values above
                    // 127 wrap around.
                    builder.set(CaptureRequest.JPEG_QUALITY, ((Integer) options.f(qualityOption)).byteValue());
                }
                applyCameraParams(builder, options);
                for (Surface surface : (ArrayList<Surface>) targets) {
                    builder.addTarget(surface);
                }
                // The tag set here comes back on the capture results, which lets callbacks match
                // results to this config.
                builder.setTag(config.f);
                return builder.build();
            }
        }
        return null;
    }

    /**
     * Collects the duplicate keys of existing profiles for an append import. A blank subscription
     * id takes every stored profile, and a non-blank id takes only profiles whose U() matches it.
     * Profiles for which ProfileKeys.b returns null add nothing. When append is false, the set is
     * empty, so nothing counts as a duplicate.
     */
    public static LinkedHashSet collectExistingKeys(String subscriptionId, boolean append) {
        LinkedHashSet keys = new LinkedHashSet<>();
        if (append) {
            for (String guid : (List<String>) ProfileManager.q()) {
                ProfileItem item = ProfileManager.n(guid);
                if (item == null || !kotlin.text.StringsKt.isBlank(subscriptionId) && !kotlin.jvm.internal.Intrinsics.areEqual(item.U(), subscriptionId)) {
                    continue;
                }
                String key = ProfileKeys.b(item);
                if (key != null) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    /**
     * Builds a path-to-entry map that always starts with a synthetic "/" directory. Entries are
     * added after sorting with the ZipEntryPathComparator(0) comparator. Each newly added path is linked into its
     * parent's child list, and missing parent directories are created on the way up. For example,
     * "/a/b/c.txt" alone creates "/a/b" and "/a", and links "/a" under the root.
     */
    public static final LinkedHashMap buildZipIndex(ArrayList entries) {
        kotlin.Pair[] pairs = new kotlin.Pair[1];
        okio.Path root = okio.Path.get("/");
        ZipArchiveEntry rootEntry = new ZipArchiveEntry(root, true, null, 0L, 0L, 0L, 0, 0L, 0, 0, null, null, null, 65532);
        pairs[0] = new kotlin.Pair(root, rootEntry);
        LinkedHashMap index = (LinkedHashMap) kotlin.collections.MapsKt.mutableMapOf(pairs);
        for (ZipArchiveEntry entry : (List<ZipArchiveEntry>) kotlin.collections.CollectionsKt.sortedWith(entries, new ZipEntryPathComparator(0))) {
            // The parent links are built only when the path is new. A repeated path replaces the
            // stored entry but is not linked to its parent a second time.
            if ((ZipArchiveEntry) index.put(entry.canonicalPath, entry) == null) {
                // add missing parent directories up to one already indexed
                ZipArchiveEntry child = entry;
                while (true) {
                    okio.Path childPath = child.canonicalPath;
                    okio.Path parentPath = childPath.parent();
                    if (parentPath == null) {
                        break;
                    }
                    ZipArchiveEntry parent = (ZipArchiveEntry) index.get(parentPath);
                    // The climb stops at the first parent already in the index. That parent, and
                    // everything above it, is already linked.
                    if (parent != null) {
                        parent.children.add(childPath);
                        break;
                    }
                    child = new ZipArchiveEntry(parentPath, true, null, 0L, 0L, 0L, 0, 0L, 0, 0, null, null, null, 65532);
                    index.put(parentPath, child);
                    child.children.add(childPath);
                }
            }
        }
        return index;
    }

    /**
     * Builds a request from the template with only the intent, frame rate and generic options
     * applied. It sets no targets, stabilization or JPEG settings, and returns null when there is
     * no camera device.
     */
    public static CaptureRequest buildBasicCaptureRequest(CaptureConfig config, CameraDevice cameraDevice, TemplateParamsOverride captureIntentHelper) throws CameraAccessException {
        if (cameraDevice == null) {
            return null;
        }
        int template = config.c;
        CameraLogger.l("Camera2CaptureRequestBuilder");
        CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(template);
        applyCaptureIntent(builder, template, captureIntentHelper);
        applyFpsRange(config, builder);
        applyCameraParams(builder, config.b);
        return builder.build();
    }

    /**
     * Turns camelCase into snake_case by putting an underscore before every uppercase letter, so
     * "fooBarBaz" becomes "foo_bar_baz". A leading uppercase letter also gets one, so "Foo"
     * becomes "_foo".
     */
    public static final String toSnakeCase(String name) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (Character.isUpperCase(ch)) {
                builder.append("_");
            }
            builder.append(Character.toLowerCase(ch));
        }
        return builder.toString();
    }

    /**
     * Returns null when no handler is given. Otherwise it creates a dynamic proxy for the single
     * interface cls, loaded by this class's loader, and casts it to that type.
     */
    public static Object newProxy(Class cls, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        return cls.cast(Proxy.newProxyInstance(ConfigParser.class.getClassLoader(), new Class[]{cls}, invocationHandler));
    }

    /**
     * Lowers the batch depth, never below zero. When the depth reaches zero, it takes the pending
     * notice count and resets it to zero, then shows one toast after releasing the lock however
     * many notices were requested. For example, three list-full requests during one batch produce
     * a single toast.
     */
    public static void endBatch() {
        NoticeBatchState gate = ConfigParser.updateGate;
        int pendingNotices;
        synchronized (gate) {
            int depth = gate.b;
            if (depth > 0) {
                depth--;
                gate.b = depth;
            }
            pendingNotices = 0;
            if (gate.b <= 0) {
                pendingNotices = gate.c;
                gate.c = 0;
            }
        }
        if (pendingNotices > 0) {
            showListFullNotice();
        }
    }

    /**
     * Returns 0 when the layout or the state has no items or either child view is missing. When
     * isReverse is false, it returns the number of adapter positions spanned, so positions 3 and 7
     * give 5. When isReverse is true, it returns the pixel distance from the start child's edge to
     * the end child's edge, capped at helper.getTotalSpace().
     */
    public static int countItemsBetween(androidx.recyclerview.widget.RecyclerView.State state, androidx.recyclerview.widget.OrientationHelper helper, View startChild, View endChild, androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, boolean isReverse) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!isReverse) {
            return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
        }
        return Math.min(helper.getTotalSpace(), helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild));
    }

    /**
     * Returns 0 on the same empty conditions as countItemsBetween. It first counts the items
     * before the visible range. For positions 4 and 9 out of 20 that count is 4, or 20 - 9 - 1 =
     * 10 with inverseLayout. When isReverse is false, that count is the result. When isReverse is
     * true, the count is scaled by the average pixel size of the visible items, and the start
     * child's distance from helper.getStartAfterPadding() is added.
     */
    public static int computeScrollOffset(androidx.recyclerview.widget.RecyclerView.State state, androidx.recyclerview.widget.OrientationHelper helper, View startChild, View endChild, androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, boolean isReverse, boolean inverseLayout) {
        int itemsBefore;
        int offset;
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        int minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        int maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        if (inverseLayout) {
            itemsBefore = Math.max(0, (state.getItemCount() - maxPosition) - 1);
        } else {
            itemsBefore = Math.max(0, minPosition);
        }
        if (!isReverse) {
            offset = itemsBefore;
        } else {
            offset = Math.round((itemsBefore * ((float) Math.abs(helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild)) / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1))) + (helper.getStartAfterPadding() - helper.getDecoratedStart(startChild)));
        }
        return offset;
    }

    /**
     * Returns 0 on the same empty conditions. When isReverse is false, the range is the item
     * count. When isReverse is true, it estimates the full size from the average size of the
     * visible items. For example, 500 pixels over 5 items is 100 per item, which gives 2000 for 20
     * items.
     */
    public static int computeScrollRange(androidx.recyclerview.widget.RecyclerView.State state, androidx.recyclerview.widget.OrientationHelper helper, View startChild, View endChild, androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, boolean isReverse) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!isReverse) {
            return state.getItemCount();
        }
        return (int) ((((float) (helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild))) / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1)) * state.getItemCount());
    }

    /**
     * Tries the subscription URL through the local proxy first when ProxySettings.n() gives a
     * port. A non-empty answer from that attempt is returned at once. Otherwise the direct request
     * is made and its result is returned, so the failure kind from the proxy attempt is discarded.
     */
    public static FetchResult fetchSubscriptionContent(String url, SubscriptionItem item) {
        Number proxyPort = ProxySettings.n();
        if (proxyPort != null) {
            int port = proxyPort.intValue();
            FetchResult viaProxy = fetchUrlContent(new UrlContentRequest(url, 15000, port, ProxySettings.q(), ProxySettings.o(), item.n()),
                    "Update subscription: proxy not ready or other error");
            if (viaProxy.a.length() > 0) {
                return viaProxy;
            }
        }
        return fetchUrlContent(new UrlContentRequest(url, 0, 0, item.n(), 30),
                "Update subscription: Failed to get URL content with user agent");
    }

    /**
     * Downloads the content and classifies the outcome. Empty content is a transient failure. On
     * an exception, a status code taken from the error message by the HttpErrors.a pattern decides
     * the kind. A 4xx code is permanent unless it appears in HttpErrors.b. Any other code is
     * transient. Without a code, messages about too many redirects, a missing redirect location or
     * an oversized body are permanent, and everything else is transient.
     */
    public static FetchResult fetchUrlContent(UrlContentRequest request, String errorMessage) {
        FailureKind failureKind = FailureKind.TRANSIENT;
        Integer statusCode = null;
        try {
            String content = HttpUtil.f(request, null);
            FailureKind contentKind = content.length() == 0 ? failureKind : FailureKind.NONE;
            return new FetchResult(content, contentKind);
        } catch (Exception e) {
            Log.e("Shadowrocket", errorMessage, e);
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }
            kotlin.text.MatchResult match = HttpErrors.a.find(message, 0);
            if (match != null) {
                // The first capture group of the match holds the status text. jd4.J parses it in
                // base 10, and a null result leaves the status code unset.
                String code = (String) kotlin.collections.CollectionsKt.getOrNull(match.getGroupValues(), 1);
                if (code != null) {
                    statusCode = kotlin.text.StringsKt.toIntOrNull(code, 10);
                }
            }
            FailureKind permanentFailure = FailureKind.PERMANENT;
            if (statusCode != null) {
                int status = statusCode;
                // client errors are permanent unless listed as retryable
                if (400 <= status && status < 500 && !HttpErrors.b.contains(statusCode)) {
                    failureKind = permanentFailure;
                }
            } else if (kotlin.text.StringsKt.contains(message, "too many redirects", true) || kotlin.text.StringsKt.contains(message, "redirect location not found", true)
                    || kotlin.text.StringsKt.contains(message, "response body exceeds", true)) {
                failureKind = permanentFailure;
            }
            return new FetchResult("", failureKind);
        }
    }

    /**
     * Returns the text to export for a profile, or null when the ConfigResult is not successful.
     * For non-Hysteria2 profiles, or when no local port is given, it returns result.b() as is. A
     * Hysteria2 profile with a port in 1 to 65535 gets its own JSON joined with result.b() through
     * tg5.j and "\n". An out-of-range port, or a null JSON, gives null.
     */
    public static String buildExportConfig(ProfileItem item, ConfigResult result) {
        if (result.e()) {
            Integer localPort = result.d();
            if (item.h() != EConfigType.HYSTERIA2 || localPort == null) {
                return result.b();
            }
            int port = localPort;
            if (1 <= port && port < 65536) {
                String hysteriaConfig = JsonUtil.c(Hysteria2Formatter.g(item, localPort));
                if (hysteriaConfig != null) {
                    return UrlFormatter.concat3(hysteriaConfig, "\n", result.b());
                }
            }
        }
        return null;
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original Throwable is thrown as it is,
     * even a checked one. The RuntimeException return type only lets callers write "throw
     * sneakyThrow(e)", and the method never actually returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
