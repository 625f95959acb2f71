/*
 * Parses geo: URI text from a scanned ZXing result into a GeoLocation. It gives null for text that
 * does not match, numbers that do not parse, a latitude outside ±90, a longitude outside ±180 or a
 * negative altitude.
 */
package unnamed;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GeoUriParser extends ResultParser {

    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE. Groups are latitude, longitude, an optional altitude and
     * the optional query after '?', e.g. "geo:40.7,-74.0,10?q=park" gives 40.7, -74.0, 10 and
     * "q=park".
     */
    public static final Pattern GEO_PATTERN =
            Pattern.compile("geo:([\\-0-9.]+),([\\-0-9.]+)(?:,([\\-0-9.]+))?(?:\\?(.*))?", 2);

    @Override
    public final ParsedResult parse(Result result) {
        String stringVariantB = ResultParser.getMassagedText(result);
        Matcher matcher = GEO_PATTERN.matcher(stringVariantB);
        // matches() must cover the whole text, not just a prefix.
        if (!matcher.matches()) {
            return null;
        }
        String query = matcher.group(4);
        try {
            // The character class also accepts text such as "1.2.3" or "-", which parseDouble
            // rejects, and that NumberFormatException turns into null.
            double latitude = Double.parseDouble(matcher.group(1));
            if (latitude > 90.0d || latitude < -90.0d) {
                return null;
            }
            double longitude = Double.parseDouble(matcher.group(2));
            if (longitude > 180.0d || longitude < -180.0d) {
                return null;
            }
            // A missing altitude is reported as 0.
            double alt = 0.0d;
            String pos3 = matcher.group(3);
            if (pos3 != null) {
                double alt2 = Double.parseDouble(matcher.group(3));
                if (alt2 >= 0.0d) {
                    alt = alt2;
                } else {
                    return null;
                }
            }
            return new GeoLocation(latitude, longitude, alt, query);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
