/*
 * Checks whether a key fits a cipher name. Names found in KEY_LENGTHS need every key part to
 * decode to at least the listed byte count. Any other name has no key-length check and passes only
 * when its lowercase form is in SUPPORTED_CIPHERS. An empty or null key always fails.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ShadowsocksCiphers {
    public static final Map KEY_LENGTHS;
    public static final Base64Codec BASE64_CODEC;
    public static final Set SUPPORTED_CIPHERS;

    static {
        // AEAD ciphers for Shadowsocks (excluding 2022 ciphers)
        SUPPORTED_CIPHERS = ArraysUtil.setOf(new String[]{
            "aes-128-gcm",
            "aead_aes_128_gcm",
            "aes-256-gcm",
            "aead_aes_256_gcm",
            "chacha20-poly1305",
            "aead_chacha20_poly1305",
            "chacha20-ietf-poly1305",
            "xchacha20-poly1305",
            "aead_xchacha20_poly1305",
            "xchacha20-ietf-poly1305"
        });

        KEY_LENGTHS = MapsUtil.mapOf(new Pair2[]{
            new Pair2("2022-blake3-aes-128-gcm", 16),
            new Pair2("2022-blake3-aes-256-gcm", 32),
            new Pair2("2022-blake3-chacha20-poly1305", 32)
        });

        BASE64_CODEC = new Base64Codec("");
    }

    public static final boolean isValidKey(String cipher, String key) {
        if (cipher == null) {
            // A null cipher becomes an empty string, so the map lookup and the lowercasing below
            // need no null checks.
            cipher = "";
        }
        if (key == null) {
            key = "";
        }
        
        if (key.length() == 0) {
            return false;
        }

        // The lookup is case-sensitive, while the fallback lowercases first. For example,
        // "AES-128-GCM" passes through SUPPORTED_CIPHERS, but "2022-BLAKE3-AES-128-GCM" misses the
        // map and then fails the set check.
        Number keyLength = (Integer) ShadowsocksCiphers.KEY_LENGTHS.get(cipher);
        if (keyLength == null) {
            StringBuilder lowered = new StringBuilder(cipher.length());
            int i;
            for (i = 0; i < cipher.length(); ++i) {
                lowered.append(Character.toLowerCase(cipher.charAt(i)));
            }

            return ShadowsocksCiphers.SUPPORTED_CIPHERS.contains(lowered.toString());
        }

        int minLength = keyLength.intValue();
        List parts = StringUtils.split(key, new char[]{}, 0, 6);
        // The chacha20 2022 cipher accepts only a single part; the two AES 2022 ciphers may have
        // several parts.
        if (cipher.equals("2022-blake3-chacha20-poly1305") && parts.size() > 1) {
            return false;
        }

        // Every part must pass and the first failing part returns false; if StringUtils.split
        // returns no parts, the loop is skipped and the result is true.
        for (Object item : ((Iterable) parts)) {
            String part = (String) item;
            StringBuilder cleaned = new StringBuilder();
            int partLength = part.length();
            int index = 0;
            for (; index < partLength; ++index) {
                char ch = part.charAt(index);
                // Carriage returns and line feeds are dropped; every other character is kept
                // before the part is measured.
                if (ch == '\r') {
                }
                else if (ch == '\n') {
                }
                else {
                    cleaned.append(ch);
                }
            }

            String encoded = cleaned.toString();
            Integer decodedLength;
            if (ShadowsocksCiphers.BASE64_CODEC.matches(encoded)) {
                // Decoded byte count: 3 bytes per 4 chars, minus padding
                int padding = 0;
                for (int j = 0; j < encoded.length(); j++) {
                    if (encoded.charAt(j) == '=') {
                        padding++;
                    }
                }
                // Every '=' anywhere in the string counts as padding. A 44-character part ending
                // in one '=' gives 44 / 4 * 3 - 1 = 32, enough for the 32-byte ciphers; a
                // 24-character part with two '=' gives 18 - 2 = 16.
                decodedLength = encoded.length() / 4 * 3 - padding;
            } else {
                decodedLength = null;
            }
            // A part that BASE64_CODEC does not match has no length and fails, and so does a part
            // whose length is below minLength.
            if (decodedLength != null && decodedLength.intValue() >= minLength) {
                continue;
            }

            return false;
        }

        return true;
    }
}
