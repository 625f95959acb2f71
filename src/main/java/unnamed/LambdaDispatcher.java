/*
 * Bundles many small one-argument functions into one class: the int given to the constructor is
 * stored in kind, and each invoke call switches on it to cast the argument and run one branch. The
 * branches cover setting a crash-report custom key, checking country codes, trimming and
 * prefix-testing strings, reading and removing entries in the settings and server stores, parsing
 * diagnosis targets, extracting digits, clearing the active job, computing profile signatures and
 * saving a boolean preference. kind never changes after construction, so an instance always runs
 * the same branch. A kind outside 0 to 28 falls to the default branch, which expects a
 * ProfileItem.
 */
package unnamed;

import kotlin.Unit;

import kotlin.Result.Failure;

import android.net.Uri;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager$StoredServerSnapshot;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.NodeDiagnosisActivity;
import com.belvetec.ang.ui.ServerProxyChainActivity;

import io.github.g00fy2.quickie.QROverlayView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/** Runs one of several small one-argument functions, chosen by {@link #kind}. */
public final class LambdaDispatcher implements UnaryFunction {

    /**
     * Set once in the constructor and read by every invoke call; values 0 through 28 each pick
     * their own case and any other value runs the default branch.
     */
    public final int kind;

    public LambdaDispatcher(int i) {
        this.kind = i;
    }

    /**
     * Each branch casts obj to the type it expects, so passing the wrong argument type for the
     * chosen kind ends in a ClassCastException; branches that run only for their side effect
     * return Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0: {
                String value = (String) obj;
                try {
                    // A null crashlytics reference makes this a no-op, and any exception while
                    // setting the key is logged and swallowed, so the branch always returns Unit.
                    FirebaseCrashlytics firebaseCrashlytics = CrashReporter.crashlytics;
                    if (firebaseCrashlytics != null) {
                        firebaseCrashlytics.setCustomKey("main_render", value);
                    }
                } catch (Exception e) {
                    Log.e("FirebaseManager", "Failed to set custom key", e);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ProfileItem item = (ProfileItem) obj;
                String code = item.getCountryCode();
                if (code != null) {
                    // Locale.ROOT keeps the upper-casing independent of the device language.
                    String upperCase = code.toUpperCase(Locale.ROOT);
                    if (upperCase.length() == 2) {
                        // Only two letters A-Z are accepted.
                        for (int index = 0; index < upperCase.length(); index++) {
                            char charAt = upperCase.charAt(index);
                            // '[' is the character right after 'Z', so this rejects anything
                            // outside A to Z; for example "us" gives "US", while "u1" and "usa"
                            // both give null.
                            if ('A' > charAt || charAt >= '[') {
                                return null;
                            }
                        }
                        return upperCase;
                    }
                }
                return null;
            }
            case 2: {
                LatencyProbe probe = (LatencyProbe) obj;
                return probe.value;
            }
            case 3: {
                String s = (String) obj;
                return StringUtils.trim(s).toString();
            }
            case 4: {
                String s = (String) obj;
                // True for a non-empty string that does not begin with '#', so empty strings and
                // strings starting with '#' give false.
                return s.length() > 0 && !NumberParser.startsWith(s, "#", false);
            }
            case 5: {
                String s = (String) obj;
                Iterable<String> prefixes = (Iterable) RulePrefixes.ALL;
                // True as soon as s begins with any entry of RulePrefixes.ALL; an empty collection
                // skips the loop and gives false.
                if (!(prefixes instanceof Collection) || !((Collection) prefixes).isEmpty()) {
                    for (String prefix : prefixes) {
                        if (NumberParser.startsWith(s, prefix, false)) {
                            return true;
                        }
                    }
                }
                return false;
            }
            case 6: {
                String s = (String) obj;
                // True only when s starts with neither "geosite:" nor "geoip:".
                return !NumberParser.startsWith(s, "geosite:", false) && !NumberParser.startsWith(s, "geoip:", false);
            }
            case 7: {
                String key = (String) obj;
                // Pairs the key with its stored string; a key with no stored value gives null
                // instead of a pair.
                String stored = ProfileManager.settingsStore().getString(key);
                if (stored != null) {
                    return new Pair2(key, stored);
                }
                return null;
            }
            case 8: {
                String key = (String) obj;
                ProfileManager profileManager = ProfileManager.INSTANCE;
                return ProfileManager.serverStore().get(key);
            }
            case 9: {
                String key = (String) obj;
                ProfileManager profileManager2 = ProfileManager.INSTANCE;
                // Removes the entry under key from the server store and returns Unit.
                ProfileManager.serverStore().remove(key);
                return Unit.INSTANCE;
            }
            case 10: {
                String s = (String) obj;
                int i5 = NodeDiagnosisActivity.classInitToken;
                return s;
            }
            case 11: {
                String s = (String) obj;
                int i6 = NodeDiagnosisActivity.classInitToken;
                // Splits s at every ',' and ';' and wraps the resulting pieces in an
                // IterableSequence.
                return new IterableSequence(1, (Iterable) StringUtils.split(s, new char[]{',', ';'}, 0, 6));
            }
            case 12: {
                // Parses "label|address" (or just an address) into a diagnosis target.
                String s = (String) obj;
                int i7 = NodeDiagnosisActivity.classInitToken;
                // Blank input skips all parsing and reaches the final return null of this case.
                String trimmed = StringUtils.trim(s).toString();
                if (!StringUtils.isBlank(trimmed)) {
                    Iterable parts = (Iterable) StringUtils.split(trimmed, new char[]{'|'}, 2, 2);
                    ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(parts, 10));
                    Iterator it = parts.iterator();
                    while (it.hasNext()) {
                        // Each piece is trimmed, so "Home | example.com" yields label "Home" and
                        // address "example.com".
                        arrayList.add(StringUtils.trim((String) it.next()).toString());
                    }
                    String label = (String) ListUtil.getOrNull(arrayList, 0);
                    if (label == null) {
                        label = "";
                    }
                    String address = (String) ListUtil.getOrNull(arrayList, 1);
                    if (address != null) {
                        if (StringUtils.isBlank(address)) {
                            address = null;
                        }
                        if (address == null) {
                            address = label;
                        }
                    } else {
                        address = label;
                    }
                    String candidate = !NumberParser.startsWith(address, "http://", true) && !NumberParser.startsWith(address, "https://", true)
                            ? "https://".concat(address)
                            : address;
                    Object parsed;
                    // A parse error is caught and wrapped in Failure, which the next step treats
                    // as no Uri.
                    try {
                        parsed = Uri.parse(candidate);
                    } catch (Throwable th) {
                        parsed = new Failure(th);
                    }
                    Uri uri = (Uri) (parsed instanceof Failure ? null : parsed);
                    String url = null;
                    if (uri != null) {
                        String host = uri.getHost();
                        // Only a URI with a non-blank host is accepted; otherwise the whole case
                        // returns null.
                        if (host != null && !StringUtils.isBlank(host)) {
                            url = uri.toString();
                        }
                    }
                    if (url == null) {
                        return null;
                    }
                    String host2 = Uri.parse(url).getHost();
                    if (host2 == null) {
                        host2 = "";
                    }
                    if (arrayList.size() != 2 || StringUtils.isBlank(label)) {
                        label = StringUtils.removePrefix(host2, "www.");
                        if (StringUtils.isBlank(label)) {
                            label = url;
                        }
                    }
                    String lowerHost = MathUtils.toLowerCase(Locale.ROOT, host2, Locale.ROOT);
                    boolean wellKnown = StringUtils.contains(lowerHost, "google.", false)
                            || NumberParser.endsWith(lowerHost, "gstatic.com", false)
                            || NumberParser.endsWith(lowerHost, "youtube.com", false)
                            || NumberParser.endsWith(lowerHost, "cloudflare.com", false);
                    // The label goes through StringUtils.take with 32 before the target is built.
                    return new DiagnosisTarget(StringUtils.take(32, label), url, wellKnown);
                }
                return null;
            }
            case 13: {
                DiagnosisTarget target = (DiagnosisTarget) obj;
                int i8 = NodeDiagnosisActivity.classInitToken;
                return target.url;
            }
            case 14: {
                String s = (String) obj;
                int i9 = NodeDiagnosisActivity.classInitToken;
                int length = s.length();
                // Returns the first run of consecutive digits as a number: "abc42x7" finds "42"
                // and gives 42; Character.isDigit also accepts non-ASCII digits.
                for (int i10 = 0; i10 < length; i10++) {
                    if (Character.isDigit(s.charAt(i10))) {
                        int end = i10;
                        while (end < length && Character.isDigit(s.charAt(end))) {
                            end++;
                        }
                        String digits = s.substring(i10, end);
                        Integer number = NumberParser.toIntOrNull(10, digits);
                        // Falls back to 0 when NumberParser.toIntOrNull gives null for the digits.
                        return number == null ? Integer.valueOf(0) : number;
                    }
                }
                String digits = "";
                Integer number2 = NumberParser.toIntOrNull(10, digits);
                return number2 == null ? Integer.valueOf(0) : number2;
            }
            case 15: {
                TaskHandle task = (TaskHandle) obj;
                // Under ActiveJobHolder.LOCK the shared slot is cleared only if it still holds
                // this task, so a task that finishes late cannot clear a newer job that replaced
                // it.
                synchronized (ActiveJobHolder.LOCK) {
                    if (ActiveJobHolder.current == task) {
                        ActiveJobHolder.current = null;
                    }
                }
                return Unit.INSTANCE;
            }
            case 16: {
                String s = (String) obj;
                return StringUtils.removePrefix(s, "https://");
            }
            case 17: {
                EnumOption option = (EnumOption) obj;
                // Lower-cased enum constant name using Locale.ROOT, so a constant FOO gives "foo".
                return option.name().toLowerCase(Locale.ROOT);
            }
            case 18: {
                String s = (String) obj;
                return StringUtils.trimEnd(StringUtils.trim(s).toString(), '/').toLowerCase(Locale.ROOT);
            }
            case 19: {
                String s = (String) obj;
                // Same normalisation as the previous case.
                return StringUtils.trimEnd(StringUtils.trim(s).toString(), '/').toLowerCase(Locale.ROOT);
            }
            case 20: {
                String guid = (String) obj;
                ProfileStore profileStore = ProfileStore.INSTANCE;
                // Looks up the profile by guid and returns its signature; a missing profile or a
                // null signature is handed to Errors.illegalState before null is returned.
                ProfileItem item = ProfileStore.findProfile(guid);
                String signature = item != null ? ProfileSignatures.signatureOf(item) : null;
                if (signature != null) {
                    return signature;
                }
                Errors.illegalState("Required value was null.");
                return null;
            }
            case 21: {
                MmkvManager$StoredServerSnapshot snapshot = (MmkvManager$StoredServerSnapshot) obj;
                Set set = ProfileSignatures.ENTRIES;
                // Signature of the profile held in the stored snapshot.
                return ProfileSignatures.signatureOf(snapshot.getProfile());
            }
            case 22:
                return SharedDefaults.DEFAULT;
            case 23: {
                int i11 = QROverlayView.classInitToken;
                return Unit.INSTANCE;
            }
            case 24: {
                boolean enabled = (Boolean) obj;
                Object result;
                // The putBoolean result or the thrown error is kept in result, so a failed write
                // is logged and counted as not saved instead of propagating.
                try {
                    ProfileManager profileManager3 = ProfileManager.INSTANCE;
                    result = ProfileManager.settingsStore().putBoolean("pref_quick_start_guide_enabled", enabled);
                } catch (Throwable th2) {
                    result = new Failure(th2);
                }
                Throwable error = ResultUtils.exceptionOrNull(result);
                if (error != null) {
                    Log.w("Shadowrocket", "Unable to save the quick start guide preference", error);
                }
                // A Failure becomes false, and any false outcome gets a second warning before it
                // is returned.
                Boolean saved = (Boolean) (result instanceof Failure ? Boolean.FALSE : result);
                if (!saved) {
                    Log.w("Shadowrocket", "Quick start guide preference was not saved");
                }
                return saved;
            }
            case 25: {
                ValueBox box = (ValueBox) obj;
                Descriptor descriptor = Descriptors.DEFAULT;
                // Converts the box's content with Converters.convert and returns the result.
                return Converters.convert(box.content);
            }
            case 26: {
                IterableSource source = (IterableSource) obj;
                return source.iterator();
            }
            case 27:
                return obj;
            case 28:
                // Returns Boolean true only for a null argument.
                return obj == null;
            default: {
                ProfileItem item = (ProfileItem) obj;
                int i12 = ServerProxyChainActivity.classInitToken;
                // Trimmed display name of the profile.
                return StringUtils.trim(item.getDisplayName()).toString();
            }
        }
    }

    public LambdaDispatcher(int i, Object o) {
        this.kind = i;
    }
}
