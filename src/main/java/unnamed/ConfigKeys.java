package unnamed;

import com.belvetec.ang.handler.MmkvManager;
import com.tencent.mmkv.MMKV;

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
    /** The list payload that redraws only the selection marks. */
    public static final ConfigKeys SELECTION_PAYLOAD = new ConfigKeys();
    public static final Object lock = new Object();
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

    /** The reinstall-code prompt's state, kept in the settings store. */
    public static ReinstallCodeState readPromptState() {
        MMKV s = MmkvManager.settings();
        return new ReinstallCodeState(s.decodeBool("reinstall_code_pending", false), s.decodeBool("reinstall_code_dismissed", false));
    }

    public static void writePromptState(ReinstallCodeState state) {
        MmkvManager.settings().encode("reinstall_code_pending", state.getPending());
        MmkvManager.settings().encode("reinstall_code_dismissed", state.getDismissed());
    }

    /** Counts one more verification round; null when the store refused the write. */
    public static Long saveVerificationGeneration() {
        long next = MmkvManager.settings().decodeLong("verification_generation", 0L) + 1;
        return MmkvManager.settings().encode("verification_generation", next) ? next : null;
    }
}
