/*
 * Protobuf-lite message with a header, a trailer and a one-of payload. payload_ holds the current
 * payload object and payloadCase_ holds its field number, which is 0 when unset; each static
 * setter writes both together. dynamicMethod supplies DefaultMessage with the schema, new
 * instances, builders and the shared default instance.
 */
package unnamed;

public final class PayloadMessage extends DefaultMessage {
    private static final PayloadMessage DEFAULT_INSTANCE;
    private int payloadCase_ = 0;
    private Object payload_;
    private int bitField0_;
    private DeviceInfo header_;
    private TrailerMessage trailer_;

    /**
     * All payload cases share payload_, so any setter replaces whichever case was set before.
     */
    public static void setCaseFourPayload(PayloadMessage payloadMessage, CaseFourPayload caseFourPayload) {
        payloadMessage.payload_ = caseFourPayload;
        payloadMessage.payloadCase_ = 4;
    }

    public static void setCaseTwoPayload(PayloadMessage payloadMessage, CaseTwoPayload caseTwoPayload) {
        payloadMessage.payload_ = caseTwoPayload;
        payloadMessage.payloadCase_ = 2;
    }

    public static void setCaseFivePayload(PayloadMessage payloadMessage, CaseFivePayload caseFivePayload) {
        payloadMessage.payload_ = caseFivePayload;
        payloadMessage.payloadCase_ = 5;
    }

    public static void setCaseThreePayload(PayloadMessage payloadMessage, CaseThreePayload caseThreePayload) {
        payloadMessage.payload_ = caseThreePayload;
        payloadMessage.payloadCase_ = 3;
    }

    public static void setSubscriptionPayload(PayloadMessage payloadMessage, SubscriptionMessage subscriptionMessage) {
        payloadMessage.payload_ = subscriptionMessage;
        payloadMessage.payloadCase_ = 8;
    }

    /**
     * getClass dereferences the argument, so a null payload fails with NullPointerException before
     * any field changes.
     */
    public static void setCaseSevenPayload(PayloadMessage payloadMessage, CaseSevenPayload caseSevenPayload) {
        caseSevenPayload.getClass();
        payloadMessage.payload_ = caseSevenPayload;
        payloadMessage.payloadCase_ = 7;
    }

    /**
     * Bit 1 of bitField0_ records that a header is present; a null header is rejected through
     * getClass before anything is written.
     */
    public static void setHeader(PayloadMessage payloadMessage, DeviceInfo deviceInfo) {
        deviceInfo.getClass();
        payloadMessage.header_ = deviceInfo;
        payloadMessage.bitField0_ |= 1;
    }

    /**
     * Builders start from DEFAULT_INSTANCE, the instance registered in the static block.
     */
    public static PayloadMessageBuilder newBuilder() {
        return (PayloadMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        RawMessageInfo rawMessageInfo;
        // Request codes are shifted down by one. Code 1 returns the byte 1, 3 builds schema info
        // listing the payload classes, 4 returns a fresh message, 5 a builder, 6 the default
        // instance, and any other code throws.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                rawMessageInfo = new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", CaseTwoPayload.class, CaseThreePayload.class, CaseFourPayload.class, CaseFivePayload.class, "", CaseSevenPayload.class, SubscriptionMessage.class});
                return rawMessageInfo;
            case 3:
                return new PayloadMessage();
            case 4:
                return new PayloadMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        // Registering under PayloadMessage.class lets DefaultMessage find this default instance.
        PayloadMessage payloadMessage = new PayloadMessage();
        DEFAULT_INSTANCE = payloadMessage;
        DefaultMessage.registerDefaultInstance(PayloadMessage.class, payloadMessage);
    }
}
