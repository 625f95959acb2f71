/*
 * Static helpers grouped by concern rather than by one data flow, with no state beyond the static
 * final fields. Theme wrapping reads a theme-overlay attribute, then stacks override styles and
 * the view's own theme on a ThemeWrapper. Hermetic override loading relaxes StrictMode, finds a
 * file in a private directory and parses its space-separated lines into per-package flag maps.
 * Other groups build ad responses and prewarm configs from JSON maps, merge cached and network
 * HTTP headers, inspect and cancel coroutine jobs stored under ConfigKeys.JOB in a context, map
 * ConfigState ordinals to error and status values, and parse or serialize XML with external
 * entities turned off.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.util.Log;

import com.valrero.proxy.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class MiscUtils {
    public static final Item[] EMPTY_ITEMS = new Item[0];
    /**
     * Order matters: wrapWithThemeOverlay reads index 0 as android:theme and index 1 as the
     * app-level theme attribute.
     */
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    /**
     * Single-entry array, so the overlay style id is always read at index 0.
     */
    public static final int[] THEME_OVERLAY_ATTRS = {R.attr.materialThemeOverlay};
    public static final IndexedLambda SHARED_LAMBDA = new IndexedLambda(5);
    public static final IndexedOperation SHARED_OPERATION = new IndexedOperation(4);

    /**
     * Returns a ThemeWrapper carrying the materialThemeOverlay style resolved from the attribute
     * set, default style attribute and default style. When no overlay is set, the original context
     * is returned. Styles are layered in order: the overlay is the wrapper's base, then each
     * nonzero style named by styleOverrideResIds in array order, then the view's own theme. Each
     * is applied with force, so later ones win on shared attributes.
     */
    public static Context wrapWithThemeOverlay(
            Context context,
            AttributeSet attributeSet,
            int defStyleAttr,
            int defStyleRes,
            int[] styleOverrideResIds
    ) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int themeOverlayStyleId = ta.getResourceId(0, 0);
        ta.recycle();
        boolean isAlreadyWrapped = false;
        // Skipping the wrap when the context is already a ThemeWrapper for the same style keeps
        // repeated calls along one inflation chain from nesting identical wrappers.
        if (context instanceof ThemeWrapper) {
            if (((ThemeWrapper) context).styleId == themeOverlayStyleId) {
                isAlreadyWrapped = true;
            }
        }
        if (themeOverlayStyleId != 0 && !isAlreadyWrapped) {
            ThemeWrapper wrapper = new ThemeWrapper(context, themeOverlayStyleId);
            // Ids default to 0, which the loop below skips; with an empty override array no
            // attributes are read at all.
            int[] arrStyleIds = new int[styleOverrideResIds.length];
            if (styleOverrideResIds.length > 0) {
                ta = context.obtainStyledAttributes(attributeSet, styleOverrideResIds, defStyleAttr, defStyleRes);
                for (int i = 0; i < styleOverrideResIds.length; i++) {
                    arrStyleIds[i] = ta.getResourceId(i, 0);
                }
                ta.recycle();
            }

            for (int i = 0; i < arrStyleIds.length; i++) {
                int styleId = arrStyleIds[i];
                if (styleId != 0) {
                    wrapper.getTheme().applyStyle(styleId, true);
                }
            }
            // Read without the default style attribute or resource, so only a theme set directly
            // in the attribute set is found.
            ta = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
            int theme = ta.getResourceId(0, 0);
            int appTheme = ta.getResourceId(1, 0);
            ta.recycle();
            // Fall back to the app-level theme attribute when android:theme is not set
            if (theme == 0) {
                theme = appTheme;
            }

            if (theme != 0) {
                wrapper.getTheme().applyStyle(theme, true);
            }

            return wrapper;
        } else {
            return context;
        }
    }

    /**
     * Looks for overrides.txt inside the app's private phenotype_hermetic directory and returns it
     * parsed inside a PresentValue. It returns AbsentValue when the directory can't be obtained or
     * the file doesn't exist.
     */
    public static OptionalValue loadHermeticOverrides(Context context) {
        OptionalValue result = AbsentValue.INSTANCE;
        // The policy saved here is the one in effect before both allow calls, and the finally
        // block restores it even if parsing throws.
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            // Context.getDir creates the directory when it is missing, which is a disk write.
            StrictMode.allowThreadDiskWrites();
            OptionalValue overridesFile = AbsentValue.INSTANCE;
            File file = null;
            try {
                // A RuntimeException here leaves file null, so the result stays absent rather than
                // failing.
                file = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
            } catch (RuntimeException e) {
                Log.e("HermeticFileOverrides", "no data dir", e);
            }
            if (file != null && file.exists()) {
                overridesFile = new PresentValue(file);
            }
            if (overridesFile.isPresent()) {
                HermeticOverrides overrides = parseOverridesFile2(context, (File) overridesFile.get());
                result = new PresentValue(overrides);
            }
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
        return result;
    }

    /**
     * Each line holds a package, a flag and a value separated by single spaces; the split limit of
     * 3 lets the value itself contain spaces. Flag and value are URI-decoded, and lines with fewer
     * parts are logged and skipped. Example: "com.app my%20flag a%2Cb" gives package com.app, flag
     * "my flag" and value "a,b", stored in that package's inner OverrideTree. On IOException the
     * error goes to Logger2.propagate and null is returned.
     */
    public static HermeticOverrides parseOverridesFile2(Context context, File file) {
        try {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
                OverrideTree overrides = new OverrideTree(0);
                HashMap<String, String> decodedValues = new HashMap<>();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    String[] parts = line.split(" ", 3);
                    if (parts.length != 3) {
                        Log.e("HermeticFileOverrides", "Invalid: " + line);
                        continue;
                    }
                    String packageName = new String(parts[0]);
                    String flagName = Uri.decode(new String(parts[1]));
                    // Identical raw values across lines are decoded once; the cache is keyed by
                    // the still-encoded text.
                    String value = decodedValues.get(parts[2]);
                    if (value == null) {
                        String rawValue = new String(parts[2]);
                        value = Uri.decode(rawValue);
                        // Cache short decoded values and values that needed no decoding
                        if (value.length() < 1024 || value == rawValue) {
                            decodedValues.put(rawValue, value);
                        }
                    }
                    // The first flag seen for a package creates that package's inner tree.
                    OverrideTree packageOverrides = (OverrideTree) overrides.get(packageName);
                    if (packageOverrides == null) {
                        packageOverrides = new OverrideTree(0);
                        overrides.put(packageName, packageOverrides);
                    }
                    packageOverrides.put(flagName, value);
                }
                Log.w("HermeticFileOverrides", "Parsed " + file + " for Android package " + context.getPackageName());
                return new HermeticOverrides(overrides);
            }
        } catch (IOException e) {
            Logger2.propagate(e);
            return null;
        }
    }

    public static SimpleJob createJob() {
        return new SimpleJob(null);
    }

    /**
     * Builds an AdResponse from a response map. The ad_html, ad_base_url and ad_json values are
     * passed through when present, and missing keys give null fields rather than errors. adId is
     * the ad_mid of the first entry in ad_json.ads. The last flag is true only when
     * ad_json.slots[0].ads[0].ad_mid exists and is not blank.
     */
    public static dramerex.AdResponse createAdResponse(JsonMap json, AdRequest request) {
        JsonNode htmlNode = json.get("ad_html");
        // Stays null when ad_json has no ads array or its first element is not an object; an ads
        // entry without ad_mid yields the default empty string.
        String adId = null;
        String adHtml = htmlNode != null ? htmlNode.asString() : null;
        JsonNode baseUrlNode = json.get("ad_base_url");
        String baseUrl = baseUrlNode != null ? baseUrlNode.asString() : null;
        JsonNode adJsonNode = json.get("ad_json");
        JsonMap adJson = adJsonNode != null ? adJsonNode.asJsonMap() : null;
        JsonNode adsNode = json.get("ad_json");
        JsonArrayNode ads = dramerex.JsonHelper.getArray(adsNode != null ? adsNode.asJsonMap() : null, "ads");
        if (ads != null) {
            JsonMap firstAd = dramerex.JsonHelper.getObjectAt(ads, 0);
            if (firstAd != null) {
                adId = dramerex.JsonHelper.getString(firstAd, "ad_mid", "");
            }
        }

        JsonNode slotsNode = json.get("ad_json");
        JsonArrayNode slots;
        JsonMap firstSlot;
        JsonArrayNode slotAds;
        JsonMap firstSlotAd;
        boolean hasSlotAdId;
        // Each step of the chain must succeed in turn; any missing array, missing first element or
        // blank ad_mid makes the flag false.
        if (slotsNode != null && (slots = dramerex.JsonHelper.getArray(slotsNode.asJsonMap(), "slots")) != null
                && (firstSlot = dramerex.JsonHelper.getObjectAt(slots, 0)) != null
                && (slotAds = dramerex.JsonHelper.getArray(firstSlot, "ads")) != null
                && (firstSlotAd = dramerex.JsonHelper.getObjectAt(slotAds, 0)) != null
                && !StringUtils.isBlank(dramerex.JsonHelper.getString(firstSlotAd, "ad_mid", ""))) {
            hasSlotAdId = true;
        } else {
            hasSlotAdId = false;
        }
        return new dramerex.AdResponse(adHtml, request, baseUrl, adJson, adId, hasSlotAdId);
    }

    /**
     * Reads prewarming options with per-key defaults. extra_query_params is itself a JSON string,
     * default "{}", that is decoded into a map of string values.
     */
    public static dramerex.AdPrewarmConfig buildPrewarmConfig(JsonMap jsonObject) {
        String jsonString = dramerex.JsonHelper.getString(jsonObject, "extra_query_params", "{}");
        Map map;
        try {
            JsonMap queryParams = (JsonMap) new JsonDecoder().fromJson(JsonMap.class, jsonString);
            // LinkedHashMap keeps entries in the order they are read.
            map = new LinkedHashMap<>();
            // Any failure while decoding or converting members, including a member whose asString
            // is null, drops to the catch block. One bad member therefore discards the whole map,
            // not just that entry.
            Iterator iterator = queryParams.members.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = ((LinkedEntryIterator) iterator).nextEntry();
                String key = (String) entry.getKey();
                JsonNode jsonNode = (JsonNode) entry.getValue();
                String jsonNodeString = jsonNode.asString();
                if (jsonNodeString == null) {
                    throw new NullPointerException();
                }
                map.put(key, jsonNodeString);
            }
        } catch (Exception exception) {
            // The failure is added to the exception's error report, using the class name when the
            // exception has no message, and the config falls back to MapConstants.EMPTY.
            ArrayList list = CommonHelpers.errorReportFor(exception).messages;
            String message = exception.getMessage();
            list.add(message == null ? exception.getClass().getName() : message);
            map = null;
        }
        Map queryParams = map == null ? MapConstants.EMPTY : map;
        return new dramerex.AdPrewarmConfig(dramerex.JsonHelper.getBoolean(jsonObject, "enable_prewarming", false),
                dramerex.JsonHelper.getString(jsonObject, "prefetch_url", ""),
                dramerex.JsonHelper.getBoolean(jsonObject, "skip_offline_notification_flow", false),
                dramerex.JsonHelper.getBoolean(jsonObject, "enable_hsdp_service", false),
                dramerex.JsonHelper.getString(jsonObject, "target_package", ""),
                dramerex.JsonHelper.getInt(jsonObject, "hsdp_invocation_callback_bitmask", 0),
                dramerex.JsonHelper.getString(jsonObject, "referrer", ""),
                queryParams);
    }

    /**
     * Maps by enum ordinal: 0 to 2 mean no error and give null, 3 gives CONFIG_NOT_FOUND and 4
     * gives PREMIUM_SUBSCRIPTION_REQUIRED. Any other ordinal goes to
     * BranchErrors.noWhenBranchMatched. Reordering the constants of ConfigState changes these
     * results.
     */
    public static AccessError toAccessError(ConfigState state) {
        int ordinal = state.ordinal();
        if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal == 4) {
                    return AccessError.PREMIUM_SUBSCRIPTION_REQUIRED;
                }
                BranchErrors.noWhenBranchMatched();
                return null;
            }
            return AccessError.CONFIG_NOT_FOUND;
        }
        return null;
    }

    /**
     * Cancels every child of the job stored under ConfigKeys.JOB, with no cause, and leaves that
     * job itself running. A context without a job is left untouched.
     */
    public static void cancelChildren(JobContext context) {
        CoroutineJob job = (CoroutineJob) context.get(ConfigKeys.JOB);
        if (job != null) {
            for (Iterator iterator = job.children().iterator(); iterator.hasNext();) {
                CoroutineJob child = (CoroutineJob) iterator.next();
                child.cancel(null);
            }
        }
    }

    /**
     * Same as cancelChildren but for a job already at hand, so the job must not be null.
     */
    public static void cancelChildJobs(CoroutineJob job) {
        for (Iterator iterator = job.children().iterator(); iterator.hasNext();) {
            CoroutineJob child = (CoroutineJob) iterator.next();
            child.cancel(null);
        }
    }

    /**
     * Merges the headers of a cached response with those of a network response. Because
     * isHopByHopHeader is true for end-to-end names, a cached header is dropped only when it is a
     * Warning starting with 1, or when it is an end-to-end, non-content header that the network
     * also sends. The second loop adds the network's end-to-end, non-content headers. Example:
     * cached ETag a and network ETag b give only ETag b, while the cached Content-Type is kept and
     * the network's is not added.
     */
    public static HeaderList combineHeaders(HeaderList cachedHeaders, HeaderList networkHeaders) {
        // Names and values are stored alternately, two entries per header.
        ArrayList list = new ArrayList<>(20);
        int size = cachedHeaders.size();
        for (int i = 0; i < size; i++) {
            String name = cachedHeaders.nameAt(i);
            String value = cachedHeaders.valueAt(i);
            // Drop 1xx warnings; keep content headers and headers the network response does not replace
            if ((!"Warning".equalsIgnoreCase(name) || !StringChecks.startsWith(value, "1", false))
                    && ("Content-Length".equalsIgnoreCase(name)
                    || "Content-Encoding".equalsIgnoreCase(name) || "Content-Type".equalsIgnoreCase(name)
                    || !isHopByHopHeader(name) || networkHeaders.get(name) == null)) {
                HeaderValidator.checkName(name);
                list.add(name);
                // Values are trimmed before storing; HeaderValidator.checkName runs on every name
                // added.
                list.add(StringUtils.trim(value).toString());
            }
        }
        int networkSize = networkHeaders.size();
        for (int i = 0; i < networkSize; i++) {
            String name = networkHeaders.nameAt(i);
            if (!"Content-Length".equalsIgnoreCase(name) && !"Content-Encoding".equalsIgnoreCase(name)
                    && !"Content-Type".equalsIgnoreCase(name) && isHopByHopHeader(name)) {
                String value = networkHeaders.valueAt(i);
                HeaderValidator.checkName(name);
                list.add(name);
                list.add(StringUtils.trim(value).toString());
            }
        }
        return new HeaderList((String[]) list.toArray(new String[0]));
    }

    /**
     * Scales by the whole-number factor between the units, choosing multiply or divide so the
     * factor is never a truncated zero. Seconds to milliseconds: MILLISECONDS.convert(1, SECONDS)
     * is 1000, so 2.5 becomes 2500. Milliseconds to seconds: SECONDS.convert(1, MILLISECONDS) is
     * 0, so the method divides by 1000, and 2500 becomes 2.5.
     */
    public static final double convertDurationUnit(double value, TimeScale sourceUnit, TimeScale targetUnit) {
        TimeUnit target = targetUnit.timeUnit;
        TimeUnit source = sourceUnit.timeUnit;
        long convert = target.convert(1L, source);
        if (convert > 0L) {
            return value * convert;
        }
        return value / source.convert(1L, target);
    }

    /**
     * Multiplies a 16-byte block by x in GF(2^128). The block is shifted left one bit as a
     * big-endian number, and if the top bit fell off, the low byte is XORed with 0x87. Any other
     * length is passed to Errors.illegalArgument.
     */
    public static byte[] doubleBlock(byte[] block) {
        if (block.length == 16) {
            byte[] result = new byte[16];
            for (int i = 0; i < 16; i++) {
                // Each byte takes its own bits shifted left, plus, for all but the last byte, the
                // top bit of the next byte as its new low bit.
                byte shifted = result[i] = (byte) (block[i] << 1 & 0xfe);
                if (i < 15) {
                    result[i] = (byte) ((byte) (block[i + 1] >> 7 & 1) | shifted);
                }
            }
            // block[0] >> 7 on a signed byte yields 0 or -1, so masking gives 0 or 0x87. For a
            // block starting with 0x80, the last byte is XORed with 0x87.
            byte last = result[15];
            // Reduce by the field polynomial when the top bit was shifted out
            result[15] = (byte) ((byte) (block[0] >> 7 & 0x87) ^ last);
            return result;
        }
        Errors.illegalArgument("value must be a block.");
        return null;
    }

    /**
     * Expects the text "key, newline, number". An entry is made only when splitting gives exactly
     * two parts, the key is not blank and the second part parses as a non-negative long. Example:
     * "abc\n3600" gives value 3600 with key abc. "abc\n-1", "abc" alone, or text with a third line
     * give null.
     */
    public static OverrideCacheEntry parseCacheEntry(String text) {
        List list = StringUtils.split(text, new char[]{'\n'}, 0, 6);
        if (list.size() == 2 && !StringUtils.isBlank((CharSequence) list.get(0))) {
            Long expiry = StringChecks.toLongOrNull((String) list.get(1));
            if (expiry != null) {
                if (expiry.longValue() < 0L) {
                    expiry = null;
                }
                if (expiry != null) {
                    long longValue = expiry;
                    return new OverrideCacheEntry(longValue, (String) list.get(0));
                }
            }
        }
        return null;
    }

    /**
     * Returns the stored number only when the text parses as an entry whose key equals the given
     * key. A blank key, unparseable text or a different key give null.
     */
    public static Long getExpiryForKey(String text, String key) {
        if (!StringUtils.isBlank(key)) {
            OverrideCacheEntry entry = parseCacheEntry(text);
            if (entry != null) {
                if (!AbstractCheckUtils.areEqual(entry.key, key)) {
                    entry = null;
                }
                if (entry != null) {
                    return entry.value;
                }
            }
        }
        return null;
    }

    /**
     * True when the strings are equal, or when text is wrapped in one outer pair of parentheses
     * whose trimmed contents equal other. The scan requires '(' first, tracks nesting depth, and
     * rejects text whose outer pair closes before the last character. Examples: "( a )" matches
     * "a". "(a)(b)" fails because the first ')' brings depth to 0 at index 2. "((a)" ends at depth
     * 1 and fails.
     */
    public static final boolean matchesParenthesized(String text, String other) {
        if (text.equals(other)) {
            return true;
        }
        if (text.length() != 0) {
            int index = 0;
            int depth = 0;
            int position = 0;
            while (index < text.length()) {
                char current = text.charAt(index);
                int nextPosition = position + 1;
                if (position == 0 && current != '(') {
                    return false;
                }
                if (current != '(') {
                    // The outer parenthesis may only close at the last character
                    if (current == ')' && --depth == 0 && position != text.length() - 1) {
                        return false;
                    }
                } else {
                    depth++;
                }
                index++;
                position = nextPosition;
            }
            if (depth == 0) {
                return AbstractCheckUtils.areEqual(StringUtils.trim(text.substring(1, text.length() - 1)).toString(), other);
            }
            return false;
        }
        return false;
    }

    /**
     * Throws the job's cancellation exception when the context holds a job that is no longer
     * active; with no job in the context it returns normally.
     */
    public static final void ensureActive(JobContext context) {
        CoroutineJob job = (CoroutineJob) context.get(ConfigKeys.JOB);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    /**
     * Joins the items with a comma and newline between them and a newline before and after,
     * indents the result and closes it with "},". An empty collection gives " }", with no trailing
     * comma.
     */
    public static final String joinJsonLines(Collection collection) {
        if (!collection.isEmpty()) {
            return IndentUtils.indent(ListUtil.joinToString((Iterable) collection, ",\n", "\n", "\n", 0, null, 56)).concat("},");
        }
        return " }";
    }

    /**
     * Returns the context's job; when none is stored, StateErrors.illegalState is called with the
     * context and a message.
     */
    public static final CoroutineJob getJobOrNull(JobContext context) {
        CoroutineJob job = (CoroutineJob) context.get(ConfigKeys.JOB);
        if (job != null) {
            return job;
        }
        StateErrors.illegalState(context, "Current context doesn't contain Job in it: ");
        return null;
    }

    /**
     * Bundle.getBundle returns null both when the key is absent and when the stored value is not a
     * Bundle. Either case is reported through Errors.illegalArgument with the key in the message.
     */
    public static final Bundle getRequiredBundle(String key, Bundle bundle) {
        Bundle savedBundle = bundle.getBundle(key);
        if (savedBundle != null) {
            return savedBundle;
        }
        Errors.illegalArgument(CommonHelpers.concat("No valid saved state was found for the key '", key,
                "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
        return null;
    }

    /**
     * TimeoutJob instances take the handler directly through their internal path. Any other job
     * gets the handler wrapped as a reference to its invoke(Throwable) method, with the cancelling
     * flag taken from the handler itself.
     */
    public static final CompletionHandle invokeOnCompletionSafe(CoroutineJob job, boolean invokeImmediately, CompletionListener handler) {
        if (job instanceof TimeoutJob) {
            return ((TimeoutJob) job).invokeOnCompletionInternal(invokeImmediately, handler);
        }
        return job.invokeOnCompletion(handler.isOnCancelling(), invokeImmediately,
                new FunctionRef(1, handler, CompletionListener.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0, 10));
    }

    /**
     * A context with no job counts as active.
     */
    public static final boolean isJobActive(JobContext context) {
        CoroutineJob job = (CoroutineJob) context.get(ConfigKeys.JOB);
        if (job != null) {
            return job.isActive();
        }
        return true;
    }

    // Returns true for end-to-end headers, false for hop-by-hop ones
    public static boolean isHopByHopHeader(String name) {
        return !"Connection".equalsIgnoreCase(name) && !"Keep-Alive".equalsIgnoreCase(name)
                && !"Proxy-Authenticate".equalsIgnoreCase(name) && !"Proxy-Authorization".equalsIgnoreCase(name)
                && !"TE".equalsIgnoreCase(name) && !"Trailers".equalsIgnoreCase(name)
                && !"Transfer-Encoding".equalsIgnoreCase(name) && !"Upgrade".equalsIgnoreCase(name);
    }

    /**
     * Compares as a signed byte. UTF-8 continuation bytes 0x80 to 0xBF are -128 to -65, so they
     * give false, while ASCII and lead bytes give true. Example: 0x80 (-128) gives false, 0xC3
     * (-61) gives true and 'A' (65) gives true.
     */
    public static boolean isNotUtf8Continuation(byte b) {
        return b > -65;
    }

    /**
     * Creates a named PreferenceStore with no migrations, whose scope runs on Dispatchers.IO
     * combined with a handle from SupervisorFactory.
     */
    public static PreferenceStore createStore(String name, StoreProducer producer) {
        EmptyMigrations migrations = EmptyMigrations.INSTANCE;
        TaskDispatcher defaultDispatcher = DispatcherProvider.DEFAULT;
        IoDispatcher ioDispatcher = Dispatchers.getIO();
        SupervisorHandle supervisor = SupervisorFactory.create();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ioDispatcher.plus(supervisor));
        return new PreferenceStore(name, producer, migrations, scope);
    }

    /**
     * Parses XML namespace-aware and drops comments. DOCTYPE declarations are forbidden, external
     * general and parameter entities and external DTD loading are disabled, XInclude is off and
     * entity references are not expanded.
     */
    public static Document parseXmlSafely(StringReader reader) throws IOException, SAXException {
        InputSource source = new InputSource(reader);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setIgnoringComments(true);
        HashMap map = new HashMap<>();
        map.put("http://apache.org/xml/features/disallow-doctype-decl", Boolean.TRUE);
        Boolean disabled = Boolean.FALSE;
        map.put("http://xml.org/sax/features/external-general-entities", disabled);
        map.put("http://xml.org/sax/features/external-parameter-entities", disabled);
        map.put("http://apache.org/xml/features/nonvalidating/load-external-dtd", disabled);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String feature = (String) entry.getKey();
            Boolean value = (Boolean) entry.getValue();
            // When a feature is rejected, the other settings still apply, but the restriction that
            // feature expresses is not in effect for this parser.
            try {
                factory.setFeature(feature, value);
            } catch (ParserConfigurationException e) {
                // Features unsupported by the parser are skipped
            }
        }
        factory.setXIncludeAware(false);
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            // If Logger2.propagate returns, null is returned in place of a document.
            Logger2.propagate(e);
            return null;
        }
        return builder.parse(source);
    }

    /**
     * Serializes a node through writeNode with an empty property map, so the transformer's default
     * output settings apply.
     */
    public static String nodeToString(Node node) {
        HashMap map = new HashMap<>();
        try {
            StringWriter writer = new StringWriter();
            writeNode(node, writer, map);
            return writer.toString();
        } catch (TransformerException e) {
            Logger2.propagate(e);
            return null;
        }
    }

    /**
     * newTransformer with no stylesheet gives an identity transform, which copies the node
     * unchanged to the writer. When the factory or transformer can't be created, the error goes to
     * Logger2.propagate and, if that returns, nothing is written.
     */
    public static void writeNode(Node node, StringWriter writer, HashMap outputProperties) throws TransformerException {
        Transformer transformer;
        try {
            transformer = TransformerFactory.newInstance().newTransformer();
        } catch (TransformerConfigurationException e) {
            Logger2.propagate(e);
            return;
        } catch (TransformerFactoryConfigurationError e) {
            Logger2.propagate(e);
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) outputProperties.entrySet()) {
            try {
                transformer.setOutputProperty((String) entry.getKey(), (String) entry.getValue());
            } catch (IllegalArgumentException e) {
                // Unsupported output properties are ignored
            }
        }
        transformer.transform(new DOMSource(node), new StreamResult(writer));
    }

    /**
     * Maps by enum ordinal: 0 and 1 give NONE, 2 and 3 give CONFIG_INVALID and 4 gives
     * PREMIUM_REQUIRED; any other ordinal goes to BranchErrors.noWhenBranchMatched. Ordinal 2
     * counts as no error in toAccessError but as invalid here.
     */
    public static ConfigStatus toConfigStatus(ConfigState state) {
        int ordinal = state.ordinal();
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal != 2 && ordinal != 3) {
                if (ordinal == 4) {
                    return ConfigStatus.PREMIUM_REQUIRED;
                }
                BranchErrors.noWhenBranchMatched();
                return null;
            }
            return ConfigStatus.CONFIG_INVALID;
        }
        return ConfigStatus.NONE;
    }

    /**
     * Applies the overlay and the view's own theme only, with no extra override styles.
     */
    public static Context wrapContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        return wrapWithThemeOverlay(context, attributeSet, defStyleAttr, defStyleRes, new int[0]);
    }
}
