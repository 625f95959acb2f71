/*
 * Protobuf-lite message with four fields whose behaviour comes from dispatchMethod; the static
 * block registers the default instance so that lookups by class find it.
 */
package unnamed;

public final class ProtoConfig2 extends DefaultMessage {
    private static final ProtoConfig2 DEFAULT_INSTANCE = new ProtoConfig2();
    // Field names are resolved reflectively from the message info.
    private int zzd;
    private int zzf;
    /**
     * The list and string fields start empty rather than null.
     */
    private TailableList zze = ProtoLists.EMPTY;
    private String zzg = "";

    static {
        DefaultMessage.registerDefaultInstance(ProtoConfig2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatchMethod(int method) {
        // Indexes shift by one: method 1 returns byte 1, 3 the message info, 4 a new instance, 5 a
        // wrapper around the default instance, and 6 the default instance itself. Method 2 and
        // unknown values throw NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ProtoConfig2();
            case 4:
                return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
