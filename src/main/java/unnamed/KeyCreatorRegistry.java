/*
 * Maps a parameters class to one KeyCreator in a single shared registry. A class may be registered
 * again only with an equal creator; a different one makes registration throw.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;

public final class KeyCreatorRegistry {
    public static final KeyCreatorRegistry INSTANCE = new KeyCreatorRegistry();
    public final HashMap keyCreators;

    public KeyCreatorRegistry() {
        keyCreators = new HashMap();
    }

    /**
     * synchronized makes the lookup and the put one step, so two callers cannot both pass the
     * check with different creators.
     */
    public final synchronized void registerKeyCreator(KeyCreator creator, Class clazz) throws GeneralSecurityException {
        KeyCreator existing = (KeyCreator) keyCreators.get(clazz);
        if (existing != null && !existing.equals(creator)) {
            throw new GeneralSecurityException("Different key creator for parameters class already inserted");
        }
        // Re-registering an equal creator replaces the stored instance with the new one.
        keyCreators.put(clazz, creator);
    }
}
