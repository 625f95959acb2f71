/*
 * Keeps a signed set of premium nodes in MMKV storage under one key and returns it only after it
 * passes every check. A record holds five parts: a version that must be 1, an expiry time, a
 * Base64 SHA-256 hash of the payload, a signature, and the Base64-encoded payload text. load
 * parses the record, checks the expiry window, that the payload parses, the hash, and the
 * signature over a fixed prefix plus expiry and hash, and clears the key on any failure. persist
 * and setDeliveryPending write, sync and read back to report whether the write held. All three
 * instance methods are synchronized on the instance.
 */
package unnamed;

import kotlin.Result.Failure;

import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.List;

public final class PremiumNodeCache {
    public static final PremiumNodeCache INSTANCE;
    /**
     * Storage created on first use by the supplier set up in the static block.
     */
    public static final LazyValue STORAGE;

    public static CacheRecord parseRecord(String serialized) {
        Object result;
        try {
            // Any failure here, such as a bad number or bad Base64, ends as a null return instead
            // of an exception.
            List parts = StringUtils.split(serialized, new char[]{}, 5, 2);
            // Example: a record split into four parts, or one whose version part is 2, returns
            // null.
            if (parts.size() != 5 || Integer.parseInt((String) parts.get(0)) != 1) {
                return null;
            }
            long expiresAt = Long.parseLong((String) parts.get(1));
            String payloadHash = (String) parts.get(2);
            String signature = (String) parts.get(3);
            byte[] payloadBytes = Base64Codec.DEFAULT.decode((CharSequence) parts.get(4));
            Charset charset = TextCharsets.UTF_8;
            result = new CacheRecord(expiresAt, payloadHash, signature, new String(payloadBytes, charset));
        } catch (Throwable th) {
            result = new Failure(th);
        }
        return (CacheRecord) (result instanceof Failure ? null : result);
    }

    public static MMKV mmkv() {
        return (MMKV) STORAGE.getValue();
    }

    /**
     * The signature covers only expiry and payload hash, not the payload itself; the payload is
     * tied in through its hash, which load checks separately.
     */
    public static byte[] signingPayload(long expiresAt, String payloadHash) {
        return ("premium-nodes-v1|com.valrero.proxy|" + expiresAt + "|" + payloadHash).getBytes(TextCharsets.UTF_8);
    }

    public final synchronized CachedPremiumNodeSet load(long now) {
        try {
            String serialized = mmkv().h("premium_node_cache_v1", "");
            // A null read is treated like an empty one, so both mean no cache.
            if (serialized == null) {
                serialized = "";
            }
            if (StringUtils.isBlank(serialized)) {
                return null;
            }
            CacheRecord cacheRecord = parseRecord(serialized);
            if (cacheRecord == null) {
                // An unparseable record is cleared so later loads do not parse it again.
                persist(null);
                return null;
            }
            // Example: with now = 1000, an expiresAt of 1000 fails, while 2000 passes this window
            // check.
            long expiresAt = cacheRecord.expiresAt;
            // The record must expire in the future, but no more than about a week ahead
            if (expiresAt > now && expiresAt <= now + 605100000L && PayloadCodec.tryParse(cacheRecord.payload) != null) {
                String payload = cacheRecord.payload;
                Base64Codec encoder = Base64Codec.DEFAULT.encoder();
                MessageDigest instance = MessageDigest.getInstance("SHA-256");
                byte[] bytes = payload.getBytes(TextCharsets.UTF_8);
                // Base64 of the SHA-256 of the UTF-8 payload must equal the stored hash string
                // exactly.
                if (encoder.encode(instance.digest(bytes)).equals(cacheRecord.payloadHash)) {
                    Object verified;
                    try {
                        SignatureVerifier verifier = SignatureVerifier.INSTANCE;
                        byte[] signedBytes = signingPayload(cacheRecord.expiresAt, cacheRecord.payloadHash);
                        verified = verifier.verify(cacheRecord.signature, signedBytes);
                    } catch (Throwable th) {
                        // A throw from the verifier counts as not verified instead of escaping.
                        verified = new Failure(th);
                    }
                    if ((Boolean) (verified instanceof Failure ? Boolean.FALSE : verified)) {
                        return new CachedPremiumNodeSet(cacheRecord.expiresAt, cacheRecord.payload);
                    }
                }
            }
            // Invalid, expired or tampered records are dropped
            persist(null);
            return null;
        } catch (Throwable th) {
            // Errors outside the inner try blocks, such as a missing SHA-256 algorithm, propagate
            // unwrapped through rethrow.
            throw rethrow(th);
        }
    }

    /**
     * null clears the entry, any other string is stored; the result is the read-back check, or
     * false if any step throws, and the error is logged.
     */
    public final synchronized boolean persist(String serialized) {
        Object result;
        String key = "premium_node_cache_v1";
        try {
            if (serialized == null) {
                mmkv().p(key);
            } else {
                mmkv().k(key, serialized);
            }
            mmkv().r();
            if (serialized == null) {
                result = Boolean.valueOf(!mmkv().b(key));
            } else {
                result = Boolean.valueOf(CheckUtils.areEqual(mmkv().g(key), serialized));
            }
        } catch (Throwable th) {
            result = new Failure(th);
        }
        Throwable error = ResultHelper.exceptionOrNull(result);
        if (error != null) {
            Log.e("PremiumNodeCache", "Failed to restore premium node cache", error);
        }
        return (Boolean) (result instanceof Failure ? Boolean.FALSE : result);
    }

    public final synchronized boolean setDeliveryPending(boolean pending) {
        Object result;
        String writeKey = "premium_node_delivery_pending";
        String readKey = "premium_node_delivery_pending";
        try {
            boolean written = mmkv().m(writeKey, pending);
            mmkv().r();
            // Read back with the opposite default so a missing value is detected
            result = Boolean.valueOf(written && mmkv().d(readKey, !pending) == pending);
        } catch (Throwable th) {
            result = new Failure(th);
        }
        Throwable error = ResultHelper.exceptionOrNull(result);
        if (error != null) {
            Log.e("PremiumNodeCache", "Failed to persist premium delivery progress", error);
        }
        return (Boolean) (result instanceof Failure ? Boolean.FALSE : result);
    }

    /**
     * Throws any Throwable unwrapped through an unchecked generic cast; the RuntimeException
     * return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        INSTANCE = new PremiumNodeCache();
        IndexedSupplier supplier = new IndexedSupplier(10);
        STORAGE = new LazyValue(supplier);
    }
}
