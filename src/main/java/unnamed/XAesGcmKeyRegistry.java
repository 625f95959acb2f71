/*
 * Builds, once when the class loads, four entries linking the XAesGcmKey type URL and two classes
 * to serialization steps. It also converts between the output prefix kinds and variants this key
 * supports, TINK and RAW.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class XAesGcmKeyRegistry {
    public static final ClassHandlerPair xAesGcmKeyManager;
    public static final KeyTemplateFactoryEntry keyTemplateFactory;
    public static final KeyManagerEntry settingsManager;
    public static final KeyTemplateEntry settingsTemplate;

    static {
        ImmutableBytes typeUrlBytes = ByteStrings.fromTypeUrl("type.googleapis.com/google.crypto.tink.XAesGcmKey");
        Class<XAesGcmKeyModel> cls = XAesGcmKeyModel.class;
        xAesGcmKeyManager = new ClassHandlerPair(cls, new SerializationStep(15));
        keyTemplateFactory = new KeyTemplateFactoryEntry(typeUrlBytes, new SerializationStep(16));
        settingsManager = new KeyManagerEntry(XAesGcmSettings.class, new SerializationStep(17));
        settingsTemplate = new KeyTemplateEntry(typeUrlBytes, new SerializationStep(18));
    }

    public static OutputVariant fromOutputPrefixType(OutputPrefixKind outputPrefixKind) throws GeneralSecurityException {
        // Mapping goes by ordinal, 1 to TINK and 3 to RAW, so it depends on OutputPrefixKind's
        // declaration order; any other kind throws GeneralSecurityException.
        int ordinal = outputPrefixKind.ordinal();
        if (ordinal == 1) {
            return OutputVariant.TINK;
        }
        if (ordinal == 3) {
            return OutputVariant.RAW;
        }
        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixKind.getName());
    }

    public static OutputPrefixKind toOutputPrefixType(OutputVariant outputVariant) {
        if (outputVariant == OutputVariant.TINK) {
            return OutputPrefixKind.TINK;
        }
        if (outputVariant == OutputVariant.RAW) {
            return OutputPrefixKind.RAW;
        }
        // Variants other than TINK and RAW are logged and yield null rather than an exception.
        Logger2.warn(outputVariant, "Unable to serialize variant: ");
        return null;
    }
}
