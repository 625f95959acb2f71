/*
 * A protobuf-lite message type with one shared default instance, registered when the class loads.
 * f answers the runtime's requests for that instance, a new instance, a builder, field info and
 * the initialized flag.
 */
package unnamed;

public final class GeneratedProtoMessage extends GeneratedMessageLite {
    /**
     * This field initializer runs before the static block below, so the instance exists when it is
     * registered.
     */
    private static final GeneratedProtoMessage zzb = new GeneratedProtoMessage();
    private int zzd;
    private Object zzf;
    private ProtoList zzg;
    private ProtoList zzh;
    private int zzi;
    private int zze = 0;

    static {
        GeneratedMessageLite.registerDefaultInstance(GeneratedProtoMessage.class, zzb);
    }

    // i - 1 selects the requested message operation
    @Override
    public final Object f(int i) {
        // Examples: f(1) returns byte 1, f(4) a fresh message, f(5) a DelegatingWrapper3 builder
        // and f(6) the shared instance. f(2) and values outside 1 to 6 reach throw null, which
        // raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo2(zzb, "", new Object[]{"", "", "", "", "", "", ProtoFieldInfo.ENUM_VERIFIER, NestedProtoMessage.class});
            case 3:

                return new GeneratedProtoMessage();
            case 4:
                return new DelegatingWrapper3(zzb);
            case 5:
                return zzb;
            default:

                throw null;
        }
    }
}
