/*
 * Builds, once at class load, the KMS envelope AEAD key type descriptor, its key manager and a
 * binding from SerializedKey to KmsEnvelopeKey. CryptoInit.ensureInitialized runs before any of
 * them is created.
 */
package unnamed;

public abstract class KmsEnvelopeAeadKeys {

    public static final EnvelopeKeyManager keyManager;
    public static final TypeBinding keyManagerRegistration;
    public static final ServiceCaller kmsEnvelopeAeadKeyType;

    static {
        CryptoInit.ensureInitialized();
        kmsEnvelopeAeadKeyType = new ServiceCaller("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", KmsEnvelopeKey.class, KeyMaterialKind.SYMMETRIC);
        keyManager = new EnvelopeKeyManager();
        Class<SerializedKey> serializationClass = SerializedKey.class;
        Class<KmsEnvelopeKey> keyClass = KmsEnvelopeKey.class;
        keyManagerRegistration = new TypeBinding(serializationClass, keyClass, new Logger2(10));
    }
}
