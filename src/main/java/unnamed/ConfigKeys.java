package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** verifier: checks entitlement proofs (ECDSA, SHA-256) against the trusted keys; this build ships none. */
public final class ConfigKeys {
    public static final ConfigKeys verifier = new ConfigKeys();
    public final List<PublicKey> trusted = new CopyOnWriteArrayList<>();

    public boolean verify(byte[] signature, byte[] data) throws NoSuchAlgorithmException, InvalidKeyException {
        for (PublicKey key : trusted) {
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initVerify(key);
            try {
                s.update(data);
                if (s.verify(signature)) return true;
            } catch (SignatureException ignored) {
            }
        }
        return false;
    }
}
