/*
 * Declares a message type whose shared default instance is registered with the base class when the
 * class loads. One dispatch method answers the base class's numbered requests, using that instance
 * as the template for builders and schema info.
 */
package unnamed;

public final class ProtoMessage12 extends GeneratedMessageBase {
    private static final ProtoMessage12 DEFAULT_INSTANCE = new ProtoMessage12();
    // The fields below are resolved reflectively by the message schema.
    private int zzd;
    private int zze;
    private NestedMessage zzf;

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage12.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The request code is shifted down by one before dispatch: code 1 returns the byte 1, code
        // 3 the schema info, code 4 a fresh empty message, code 5 a builder over the default
        // instance, and code 6 the default instance itself.
        int operation = method - 1;
        if (operation != 0) {
            if (operation != 2) {
                if (operation != 3) {
                    if (operation != 4) {
                        if (operation != 5) {
                            throw null;
                        }
                        return ProtoMessage12.DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(ProtoMessage12.DEFAULT_INSTANCE);
                }
                return new ProtoMessage12();
            }
            Object[] objects = {"", "", FieldVerifiers.enumVerifier, ""};
            return new MessageInfo(ProtoMessage12.DEFAULT_INSTANCE, "", objects);
        }
        return (byte) 1;
    }
}
