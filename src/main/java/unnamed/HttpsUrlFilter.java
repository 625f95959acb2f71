/*
 * Normalises candidate https host URLs and keeps only those matching httpsHostPattern. The pattern
 * accepts a lowercase host of 4 to 80 characters made of letters, digits, dots and hyphens, which
 * starts and ends with a letter or digit.
 */
package unnamed;

import kotlin.Result.Failure;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.net.URI;
import java.util.List;
import java.util.Locale;

public abstract class HttpsUrlFilter {
    public static final Base64Codec httpsHostPattern = new Base64Codec("^https://[a-z0-9]([a-z0-9.-]{2,78})[a-z0-9]$");

    // Maps the entries, keeps those matching the pattern and returns at most 8 of them
    public static List filterHttpsHosts(List list) {
        Sequence source = CollectionsKt.asSequence((Iterable) list);
        Function1 lambdaDispatcher = s -> StringUtils.trimEnd(StringUtils.trim((String) s).toString(), '/').toLowerCase(Locale.ROOT);
        Sequence mapped = SequencesKt.map(source, lambdaDispatcher);
        Function1 matcher = s -> httpsHostPattern.matches((CharSequence) s);
        // The steps run as filter, then distinct, then the first 8. Sequences are lazy, so entries
        // after the eighth distinct match are never mapped.
        return SequencesKt.toList(SequencesKt.take(SequencesKt.distinct(SequencesKt.filter(mapped, matcher)), 8));
    }

    public static String normalizeHttpsUrl(String url) {
        String result;
        Object failure;
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            String normalized = null;
            if (host == null) {
                return null;
            }
            String lowerCase = host.toLowerCase(Locale.ROOT);
            if (!CheckUtils.areEqual(uri.getScheme(), "https") || uri.getUserInfo() != null || (uri.getPort() != -1 && uri.getPort() != 443)) {
                return null;
            }
            String candidate = "https://".concat(lowerCase);
            if (httpsHostPattern.matches(candidate)) {
                normalized = candidate;
            }
            return normalized;
        } catch (Throwable th) {
            failure = new Failure(th);
        }
        if (failure instanceof Failure) {
            result = null;
        } else {
            result = (String) failure;
        }
        return result;
    }
}
