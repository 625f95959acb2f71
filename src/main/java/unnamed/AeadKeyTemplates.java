/*
 * Holds class-wide constants built once when the class loads: a key version of 2, a type binding,
 * a service caller bound to a key type URL and key material type, and two codecs.
 */
package unnamed;

public abstract class AeadKeyTemplates {
    public static final int keyVersion = 2;
    public static final TypeBinding typeBinding;
    public static final ServiceCaller keyTemplate;
    public static final ParamsCodec paramsCodec;
    public static final KeyCodec keyCodec;

    static {
        TypeBinding typeBinding2 = new TypeBinding(TypedResult.class, AesGcmKeyMessage.class, new IllegalStateReporter(5));
        typeBinding = typeBinding2;
        // Runs after the type binding is assigned and before the service caller and both codecs
        // are created, so the shared setup it triggers comes first for them.
        SharedUtils.ensureInitialized();
        ServiceCaller a1 = new ServiceCaller("type.googleapis.com/google.crypto.tink.AesGcmKey", AesGcmKeyMessage.class, KeyMaterialType.SYMMETRIC);
        keyTemplate = a1;
        paramsCodec = new ParamsCodec();
        keyCodec = new KeyCodec();
    }
}
