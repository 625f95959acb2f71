/*
 * Holds a protobuf-lite message with a timestamp field and a one-of payload, whose possible types
 * are listed in the schema info. One default instance is built and registered with the base class
 * when the class loads; newBuilder and the internal dispatch method both work from it. The static
 * setters change fields in place and record which field or payload case is set.
 */
package unnamed;

public final class MessageSettings extends GeneratedMessageLite {
    private static final MessageSettings DEFAULT_INSTANCE;
    /**
     * Bit 0 marks the timestamp as set.
     */
    private int bitField;
    private Object payload_;
    private long timestamp_;
    /**
     * 0 means no payload is set; setNativeAdRequest sets payload_ and this case together.
     */
    private int payloadCase_ = 0;
    private int reserved_ = 0;

    static {
        MessageSettings messageSettings = new MessageSettings();
        DEFAULT_INSTANCE = messageSettings;
        GeneratedMessageLite.k(MessageSettings.class, messageSettings);
    }

    public static void setNativeAdRequest(MessageSettings messageSettings, NativeAdRequest2 nativeAdRequest2) {
        messageSettings.payload_ = nativeAdRequest2;
        // 38 marks the native ad request as the active payload.
        messageSettings.payloadCase_ = 38;
    }

    public static void setTimestamp(MessageSettings messageSettings, long timestamp) {
        // The presence bit is set even when the timestamp is 0.
        messageSettings.bitField |= 1;
        messageSettings.timestamp_ = timestamp;
    }

    public static ProtoBuilder2 newBuilder() {
        return (ProtoBuilder2) DEFAULT_INSTANCE.g();
    }

    @Override
    public final Object f(int value) {
        // value - 1 picks the action: 0 returns 1, 2 the schema info, 3 a new empty message, 4 a
        // builder and 5 the default instance; for example value 4 gives i = 3 and a new
        // MessageSettings.
        int i = value - 1;
        if (i != 0) {
            if (i != 2) {
                if (i == 3) {
                    return new MessageSettings();
                }
                if (i != 4) {
                    if (i != 5) {
                        // Any value not handled above, such as 2 or anything from 7 up, ends in a
                        // NullPointerException.
                        throw null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ProtoBuilder2(DEFAULT_INSTANCE);
            }
            // The schema info ties the default instance to the payload classes its fields refer
            // to.
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ProtoPayload1.class, "", ProtoConfigMessage2.class, ProtoPayload2.class, ProtoPayload3.class, ProtoPayload4.class, ProtoMessage2.class, ProtoPayload5.class, ProtoPayload6.class, ProtoPayload7.class, ProtoPayload8.class, ProtoPayload9.class, SettingsProto2.class, ProtoPayload10.class, ProtoPayload11.class, "", ProtoPayload12.class, ProtoPayload13.class, ProtoList2.class, SettingsProto.class, ProtoMessage.class, ProtoPayload14.class, ProtoPayload15.class, ProtoPayload16.class, NativeAdRequest2.class});
        }
        // Reports the message as initialized as a byte, since it has no required fields to check.
        return (byte) 1;
    }
}
