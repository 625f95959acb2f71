/*
 * Checks a signature against the primitives held in a PrimitiveRegistry, trying candidates until
 * one accepts it.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SignatureVerifier implements CryptoTask {
    public final PrimitiveRegistry registry;

    public SignatureVerifier(PrimitiveRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void process(byte[] signature, byte[] data) {
        List prefixed;
        List candidates;
        PrimitiveRegistry registry = this.registry;
        HashMap entries = registry.entries;
        List raw = (List) entries.get(PrimitiveRegistry.rawPrefix);
        // Entries are also looked up by the first five bytes of the signature
        if (signature.length >= 5) {
            prefixed = (List) entries.get(new ByteString(signature, Math.min(signature.length, 5)));
        } else {
            prefixed = null;
        }
        if (raw == null && prefixed == null) {
            candidates = new ArrayList();
        } else if (raw == null) {
            candidates = prefixed;
        } else if (prefixed == null) {
            candidates = raw;
        } else {
            candidates = new JoinedList(prefixed, raw);
        }
        Iterator it = candidates.iterator();
        while (it.hasNext()) {
            try {
                ((ProfileHolder) it.next()).source.process(signature, data);
                return;
            } catch (GeneralSecurityException ignored) {
            }
        }
        ProtoLog.fail("invalid signature");
    }
}
