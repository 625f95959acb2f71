/*
 * Holds immutable storage options and derives a StoragePolicy from the mode when constructed.
 */
package unnamed;

public final class StorageSettings {

    public static final Logger2 LOGGER = new Logger2(8);
    public final KeyManagerBase keyManager;
    public final StorageMode mode;
    public final StoragePolicy policy;
    public final int size;
    public final boolean compress;
    public final boolean encrypt;
    public final Logger2 logger;

    public StorageSettings(KeyManagerBase keyManager, StorageMode mode, int size, boolean compress, boolean encrypt, Logger2 logger) {
        this.keyManager = keyManager;
        this.mode = mode;
        StoragePolicy selectedPolicy;
        // Selection uses the enum's ordinal: 1 gives PRIMARY, 3 gives SECONDARY, and 0, 2 or any
        // other value gives DEFAULT. Reordering the StorageMode constants would change the chosen
        // policy, and a null mode throws here.
        switch(mode.ordinal()) {
        case 1:
            selectedPolicy = StoragePolicy.PRIMARY;
            break;
        case 3:
            selectedPolicy = StoragePolicy.SECONDARY;
            break;
        default:
            selectedPolicy = StoragePolicy.DEFAULT;
        }

        this.policy = selectedPolicy;
        this.size = size;
        this.compress = compress;
        this.encrypt = encrypt;
        this.logger = logger;
    }

    public final KeyManagerBase getKeyManager() {
        // Calling getClass on a null logger throws NullPointerException, so this getter fails when
        // no logger was supplied.
        this.logger.getClass();
        return this.keyManager;
    }

}
