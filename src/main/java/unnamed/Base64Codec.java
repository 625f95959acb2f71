package unnamed;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A compiled pattern (matches, split) or a Base64 alphabet (encode, decode), as its callers use it. */
public final class Base64Codec {
    public static final Base64Codec DEFAULT = new Base64Codec(false, true);
    public static final Base64Codec instance = DEFAULT;
    public static final Base64Codec URL_SAFE = new Base64Codec(true, true);
    private final Pattern pattern;
    private final boolean urlSafe;
    private final boolean padding;

    private Base64Codec(boolean urlSafe, boolean padding) {
        this.pattern = null;
        this.urlSafe = urlSafe;
        this.padding = padding;
    }

    public Base64Codec(String pattern) {
        this(0, pattern);
    }

    public Base64Codec(int flags, String pattern) {
        this.pattern = Pattern.compile(pattern, flags);
        this.urlSafe = false;
        this.padding = true;
    }

    public final boolean matches(CharSequence input) {
        return this.pattern.matcher(input).matches();
    }

    public final RegexMatch find(CharSequence input) {
        Matcher matcher = this.pattern.matcher(input);
        return matcher.find() ? new RegexMatch(matcher, input) : null;
    }

    public final List<String> split(int limit, CharSequence input) {
        Matcher matcher = this.pattern.matcher(input);
        List<String> parts = new ArrayList<>();
        int start = 0;
        while ((limit == 0 || parts.size() < limit - 1) && matcher.find()) {
            parts.add(input.subSequence(start, matcher.start()).toString());
            start = matcher.end();
        }
        parts.add(input.subSequence(start, input.length()).toString());
        return parts;
    }

    public final Base64Codec encoder() {
        return this;
    }

    public final Base64Codec withoutPadding() {
        return new Base64Codec(this.urlSafe, false);
    }

    public final String encode(byte[] data) {
        Base64.Encoder encoder = this.urlSafe ? Base64.getUrlEncoder() : Base64.getEncoder();
        return (this.padding ? encoder : encoder.withoutPadding()).encodeToString(data);
    }

    public final byte[] decode(CharSequence text) {
        return (this.urlSafe ? Base64.getUrlDecoder() : Base64.getDecoder()).decode(text.toString());
    }
}
