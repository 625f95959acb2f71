/*
 * Message type with no fields. The static block creates and registers its single default instance,
 * and dispatch answers numbered requests for a flag byte, schema info, a fresh instance, a builder
 * or that default.
 */
package unnamed;

public final class EmptyMessage extends CompactMessageBase {
    private static final EmptyMessage DEFAULT_INSTANCE;

    static {
        EmptyMessage emptyMessage = new EmptyMessage();
        DEFAULT_INSTANCE = emptyMessage;
        CompactMessageBase.registerDefaultInstance(EmptyMessage.class, emptyMessage);
    }

    @Override
    public final Object dispatch(int method) {
        // Codes are shifted down by one, so method 1 gives index 0 and returns the byte 1.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index != 2) {
            if (index == 3) {
                return new EmptyMessage();
            }
            if (index == 4) {
                return new CompactMessageBuilder(DEFAULT_INSTANCE);
            }
            if (index != 5) {
                throw null;
            }
            return DEFAULT_INSTANCE;
        }
        return new CompactSchemaInfo(DEFAULT_INSTANCE, "", null);
    }
}
