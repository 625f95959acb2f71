/*
 * Packs many small one-argument functions into one class, where kind, fixed at construction,
 * chooses which one invoke runs. Each case casts its argument to the type it expects, so the wrong
 * type throws ClassCastException. Some cases map values: trimming or lowercasing strings,
 * formatting map entries, pairs and key/value elements, reading a throwable's cause or message, or
 * filtering by type. Others do side effects such as logging, crash reporting, deleting a file or
 * blocking runs, and return Unit. The MainActivity constructor always sets kind 29, which reaches
 * the default branch.
 */
package unnamed;

import kotlin.Result.Failure;

import kotlin.Unit;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belvetec.ang.AngApplication;
import com.belvetec.ang.ui.MainActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

public final class ValueMapper implements SuspendFunction1 {
    public final int kind;

    /**
     * The activity argument is not stored.
     */
    public ValueMapper(MainActivity mainActivity) {
        this.kind = 29;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                String text = (String) obj;
                // Kind 0 returns null for null input and the trimmed text otherwise.
                return text != null ? StringUtils.trim(text).toString() : null;
            }
            case 1: {
                String text = (String) obj;
                Object lowered = null;
                if (text != null) {
                    String trimmed = StringUtils.trim(text).toString();
                    if (trimmed != null) {
                        Locale locale = Locale.US;
                        // Kind 1 trims and then lowercases with the US locale; null input gives
                        // null.
                        lowered = CaseUtils.lowercase(locale, trimmed, locale);
                    }
                }
                return lowered;
            }
            case 2: {
                ResultHolder holder = (ResultHolder) obj;
                holder.getClass();
                // Kind 2 is true exactly when the holder's value is not null.
                return holder.getValue() != null;
            }
            case 3: {
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                String key = (String) entry.getKey();
                dramerex.va value = (dramerex.va) entry.getValue();
                // Kind 3 shortens the key to its part after the last '.' and builds
                // shortKey:entryKind:count text, which is then joined with TextJoiner.
                String shortKey = StringUtils.substringAfterLast('.', key, key);
                AdEntryKind entryKind = value.a;
                int count = value.c;
                return TextJoiner.join("", value.b,
                        new StringBuilder().append(shortKey).append(":").append(entryKind).append(":").append(count));
            }
            case 4: {
                UpdateState updateState = (UpdateState) obj;
                AngApplication app = AngApplication.instance;
                updateState.getClass();
                return updateState.message;
            }
            case 5: {
                Throwable error = (Throwable) obj;
                AngApplication app = AngApplication.instance;
                error.getClass();
                Log.e("AngApplication", "Verified startup could not complete", error);
                // Kind 5 logs the startup failure and returns an UpdateState with a fixed message
                // and false.
                return new UpdateState(UiText.of("应用启动检查失败"), false);
            }
            case 6: {
                Throwable error = (Throwable) obj;
                error.getClass();
                // Kind 6 returns the cause, which may be null.
                return error.getCause();
            }
            case 7: {
                Throwable error = (Throwable) obj;
                error.getClass();
                String message = error.getMessage();
                // Kind 7 returns the message, or "" when there is none.
                return message != null ? message : "";
            }
            case 8: {
                String text = (String) obj;
                text.getClass();
                return StringUtils.trim(text).toString();
            }
            case 9: {
                String text = (String) obj;
                text.getClass();
                return StringUtils.trim(text).toString();
            }
            case 10: {
                String text = (String) obj;
                text.getClass();
                // Kind 10 is true for any non-empty string; kind 21 below does the same.
                return text.length() > 0;
            }
            case 11: {
                Clock clock = (Clock) obj;
                clock.getClass();
                // Kind 11 runs the clock through BlockingRunner on the calling thread and returns
                // Unit.
                BlockingRunner.run(clock);
                return unit;
            }
            case 12: {
                kotlin.coroutines.CoroutineContext.Element item = (kotlin.coroutines.CoroutineContext.Element) obj;
                // Kind 12 keeps only TaskDispatcher elements and returns null for any other
                // element.
                return item instanceof TaskDispatcher ? (TaskDispatcher) item : null;
            }
            case 13: {
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                StringBuilder sb = new StringBuilder();
                sb.append(key);
                sb.append(" : ");
                // Arrays go through Arrays.toString so their elements are printed, for example key
                // ids with {1, 2} gives "ids : [1, 2]".
                if (value instanceof Object[]) {
                    value = Arrays.toString((Object[]) value);
                    value.getClass();
                }
                sb.append(value);
                return sb.toString();
            }
            case 14: {
                File file = (File) obj;
                file.getClass();
                return Boolean.valueOf(file.delete());
            }
            case 15:
                // Kind 15 masks the byte with 255 to read it as unsigned, so (byte) -1 is
                // formatted as 255.
                return String.format("", Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) obj).byteValue() & 255)}, 1));
            case 16: {
                ErrorHolder holder = (ErrorHolder) obj;
                holder.getClass();
                return holder.error;
            }
            case 17: {
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                Object key = entry.getKey();
                Object value = entry.getValue();
                // Kind 17 joins key and value with ':'; a null key or value prints as "null".
                return key + ":" + value;
            }
            case 18: {
                Pair2 pair = (Pair2) obj;
                pair.getClass();
                Object first = pair.first;
                Object second = pair.second;
                return first + "=" + second;
            }
            case 19: {
                Pair2 pair = (Pair2) obj;
                pair.getClass();
                // Kind 19 shortens the first element to at most 40 characters before joining it
                // with '='.
                return StringUtils.take(40, (String) pair.first) + "=" + pair.second;
            }
            case 20: {
                String text = (String) obj;
                text.getClass();
                return StringUtils.trim(text).toString();
            }
            case 21: {
                String text = (String) obj;
                text.getClass();
                return text.length() > 0;
            }
            case 22: {
                Pair2 pair = (Pair2) obj;
                pair.getClass();
                Object first = pair.first;
                Base64Codec codec = Base64Util.codec;
                // Kind 22 URL-encodes only the value; the name is added as is.
                String encoded = Base64Util.urlEncode((String) pair.second);
                return first + "=" + encoded;
            }
            case 23: {
                Throwable error = (Throwable) obj;
                error.getClass();
                // Kind 23 logs the tunnel failure and then sets a Crashlytics key and records the
                // exception when a Crashlytics instance exists. Any Exception thrown while
                // reporting is caught and logged, so reporting does not throw out of this case.
                Log.e("Shadowrocket", "HevSocks5Tunnel is not loadable; using tun2socks", error);
                try {
                    FirebaseCrashlytics crashlytics = CrashReporter.crashlytics;
                    if (crashlytics != null) {
                        crashlytics.setCustomKey("error_context", "VPN: HEV tunnel unavailable");
                    }
                    FirebaseCrashlytics reporter = CrashReporter.crashlytics;
                    if (reporter != null) {
                        reporter.recordException(error);
                    }
                    Log.e("FirebaseManager", "Exception logged to Crashlytics: VPN: HEV tunnel unavailable", error);
                } catch (Exception logError) {
                    Log.e("FirebaseManager", "Failed to log exception to Crashlytics", logError);
                }
                return unit;
            }
            case 24: {
                Throwable error = (Throwable) obj;
                error.getClass();
                Log.w("Shadowrocket", "HevSocks5Tunnel marked unavailable for this process", error);
                return unit;
            }
            case 25: {
                String subscriptionId = (String) obj;
                subscriptionId.getClass();
                Object outcome;
                try {
                    // Kind 25 saves the subscription through a blocking SubscriptionTask. Any
                    // Throwable is wrapped in a Failure, logged as a warning and turned into
                    // FALSE.
                    outcome = (Boolean) BlockingRunner.run(new SubscriptionTask(4, subscriptionId));
                    outcome.getClass();
                } catch (Throwable failure) {
                    outcome = new Failure(failure);
                }
                Throwable saveError = Results.exceptionOrNull(outcome);
                if (saveError != null) {
                    Log.w("Shadowrocket", "Unable to save the selected subscription", saveError);
                }
                Boolean fallback = Boolean.FALSE;
                return (Boolean) (outcome instanceof Failure ? fallback : outcome);
            }
            case 26: {
                KeyValueElement element = (KeyValueElement) obj;
                element.getClass();
                Element parent = element.parent;
                // Kind 26 returns the parent when it is also a KeyValueElement and null otherwise,
                // one step up the tree.
                return parent instanceof KeyValueElement ? (KeyValueElement) parent : null;
            }
            case 27: {
                KeyValueElement element = (KeyValueElement) obj;
                element.getClass();
                return element.key + "=" + element.value;
            }
            case 28: {
                Clock clock = (Clock) obj;
                int requestCode = MainActivity.REQUEST_CODE;
                clock.getClass();
                ActionDispatcher dispatcher = ActionDispatcher.INSTANCE;
                // Kind 28 passes the clock to ActionDispatcher and returns Unit.
                ActionDispatcher.dispatch(clock);
                return unit;
            }
            default: {
                // The default branch, including kind 29, only null-checks an Integer argument and
                // returns Unit.
                Integer value = (Integer) obj;
                int requestCode = MainActivity.REQUEST_CODE;
                value.getClass();
                return unit;
            }
        }
    }

    public ValueMapper(int i) {
        this.kind = i;
    }
}
