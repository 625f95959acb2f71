/*
 * Protobuf-lite message with two int fields and a bit field; the static block creates and
 * registers its shared default instance.
 */
package unnamed;

public final class SettingsProto extends ProtoMessage {
    private static final SettingsProto DEFAULT_INSTANCE;
    private int bitField;
    private int count;
    private int limit;

    static {
        SettingsProto settingsProto = new SettingsProto();
        DEFAULT_INSTANCE = settingsProto;
        ProtoMessage.registerDefaultInstance(SettingsProto.class, settingsProto);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Works on i minus 1: 0 gives the byte 1, 2 the ProtoInfo listing FieldTypes.COUNT and
        // FieldTypes.LIMIT, 3 a new message, 4 a ProtoDefault and 5 the default; 1 and all other
        // values throw.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldTypes.COUNT, "", FieldTypes.LIMIT});
            case 3:
                return new SettingsProto();
            case 4:
                return new ProtoDefault(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
