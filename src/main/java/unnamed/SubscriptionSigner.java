/*
 * Produces installation-bound authorizations for subscription requests by signing a fixed-format
 * message with an EC key kept in the Android keystore. The key pair is generated on first use
 * under one alias, read back as a private key entry and cached in a static volatile field;
 * getSigningKeyEntry returns the cached entry or loads it under the subscription mutation lock.
 * createAuthorization and getInstallationId both derive the Base64 SHA-256 hash of the public key,
 * which is the installation identifier and is also part of the signed message. Failures are
 * caught, logged and returned as null.
 */
package unnamed;

import kotlin.Result.Failure;

import android.util.Log;

import java.io.IOException;
import java.security.Key;
import android.security.keystore.KeyGenParameterSpec;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.spec.ECGenParameterSpec;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Collection;
import java.util.Set;

public final class SubscriptionSigner {
    public static volatile java.security.KeyStore.PrivateKeyEntry cachedKeyEntry;
    public static final SubscriptionSigner INSTANCE = new SubscriptionSigner();
    /**
     * Only these actions can be signed; any other makes createAuthorization return null and
     * buildMessage fail.
     */
    public static final Set SUPPORTED_ACTIONS = ArraysUtil.toSet(new String[]{"bind", "refresh", "external", "link"});

    /**
     * Returns null rather than throwing when the alias has no private key or no certificate, which
     * loadOrCreateKeyEntry uses to decide whether to generate a key.
     */
    public static KeyStore.PrivateKeyEntry loadSigningKeyEntry() throws IOException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        instance.load((KeyStore.LoadStoreParameter) null);
        Key key = instance.getKey("subscription_refresh_signing_v1", null);
        PrivateKey privateKey = key instanceof PrivateKey ? (PrivateKey) key : null;
        if (privateKey == null) {
            return null;
        }
        Certificate certificate = instance.getCertificate("subscription_refresh_signing_v1");
        if (certificate == null) {
            return null;
        }
        return new KeyStore.PrivateKeyEntry(privateKey, new Certificate[]{certificate});
    }

    public final SubscriptionAuthorization createAuthorization(String nodeId, String subscriptionUrl, String playAppCheckToken) {
        Object result;
        if (!SUPPORTED_ACTIONS.contains(nodeId)) {
            return null;
        }
        try {
            KeyStore.PrivateKeyEntry signingKeyEntry = getSigningKeyEntry();
            byte[] encoded = signingKeyEntry.getCertificate().getPublicKey().getEncoded();
            Base64Codec base64 = Base64Codec.DEFAULT;
            String publicKey = base64.encoder().encode(encoded);
            // keyHash is the Base64 SHA-256 of the encoded public key, the same value
            // getInstallationId returns.
            String keyHash = base64.encoder().encode(MessageDigest.getInstance("SHA-256").digest(encoded));
            String message = buildMessage(this, nodeId, subscriptionUrl, playAppCheckToken, keyHash);
            // SHA256withECDSA matches the SHA-256 digest the key was generated with; the message
            // is signed as its UTF-8 bytes.
            Signature instance = Signature.getInstance("SHA256withECDSA");
            instance.initSign(signingKeyEntry.getPrivateKey());
            byte[] bytes = message.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            instance.update(bytes);
            result = new SubscriptionAuthorization(publicKey, keyHash, base64.encoder().encode(instance.sign()));
        } catch (Throwable th) {
            result = new Failure(th);
        }
        Throwable error = ResultUtils.exceptionOf(result);
        if (error != null) {
            Log.e("SubscriptionRefresh", "Failed to create installation-bound subscription authorization", error);
        }
        return (SubscriptionAuthorization) (result instanceof Failure ? null : result);
    }

    /**
     * Synchronized so a second caller waits and then finds the entry that the first caller's load
     * cached.
     */
    public final synchronized KeyStore.PrivateKeyEntry getSigningKeyEntry() {
        java.security.KeyStore.PrivateKeyEntry privateKeyEntry;
        privateKeyEntry = cachedKeyEntry;
        if (privateKeyEntry == null) {
            privateKeyEntry = (KeyStore.PrivateKeyEntry) SubscriptionMutationLock.runLocked((Clock) SubscriptionSigner::loadOrCreateKeyEntry);
        }
        return privateKeyEntry;
    }

    /** The installation's EC signing key in the Android keystore, made on first use. */
    public static KeyStore.PrivateKeyEntry loadOrCreateKeyEntry() {
        try {
            KeyStore.PrivateKeyEntry entry = loadSigningKeyEntry();
            // A missing entry triggers generation, then a second load to read the new key back
            // from the keystore.
            if (entry == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
                // Purpose 12 combines the keystore's sign (4) and verify (8) flags; the key is
                // P-256 with SHA-256 as its only allowed digest.
                generator.initialize(new KeyGenParameterSpec.Builder("subscription_refresh_signing_v1", 12)
                        .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1")).setDigests("SHA-256").build());
                generator.generateKeyPair();
                entry = loadSigningKeyEntry();
            }
            if (entry == null) throw new IllegalStateException("Android Keystore did not expose the generated subscription refresh key");
            // Only a successful load is cached, so a failed attempt is retried on the next call.
            return cachedKeyEntry = entry;
        } catch (Exception e) {
            // The missing-entry IllegalStateException above is caught here too and wrapped again,
            // along with every checked keystore error.
            throw new IllegalStateException(e);
        }
    }

    public final String getInstallationId() {
        Object obj;
        try {
            byte[] encoded = getSigningKeyEntry().getCertificate().getPublicKey().getEncoded();
            obj = Base64Codec.DEFAULT.encoder().encode(MessageDigest.getInstance("SHA-256").digest(encoded));
        } catch (Throwable th) {
            obj = new Failure(th);
        }
        Throwable error = ResultUtils.exceptionOf(obj);
        if (error != null) {
            Log.e("SubscriptionRefresh", "Failed to read installation identifier for support", error);
        }
        return (String) (obj instanceof Failure ? null : obj);
    }

    /**
     * Joins seven lines with newline: a fixed label, version 1, action, URL, client id, token and
     * key hash; e.g. action refresh, URL u, token t, hash h give label, 1, refresh, u,
     * org.example.client, t, h.
     */
    public static String buildMessage(SubscriptionSigner signer, String action, String subscriptionUrl, String playAppCheckToken, String keyHash) {
        if (!SUPPORTED_ACTIONS.contains(action)) {
            Checks.fail("Failed requirement.");
            return null;
        }
        Iterable parts = (Iterable) java.util.Arrays.asList(new String[]{subscriptionUrl, "org.example.client", playAppCheckToken, keyHash});
        // A newline inside any field would shift how the joined lines split apart.
        if (!(parts instanceof Collection) || !((Collection) parts).isEmpty()) {
            for (String part : (Iterable<String>) parts) {
                // Every part must be non-empty and free of line breaks.
                if (part.length() > 0 && !StringUtils.contains(part, '\n')) {
                    continue;
                }
                Checks.fail("Failed requirement.");
                return null;
            }
        }
        return ListUtil.joinToString((Iterable) java.util.Arrays.asList(new String[]{"shadowrocket-subscription-installation", "1", action, subscriptionUrl, "org.example.client", playAppCheckToken, keyHash}), "\n", null, null, 0, null, 62);
    }
}
