/*
 * Message type with mode, name, description and payload fields. Its shared default instance is
 * created and registered with ProtoBase when the class loads.
 */
package unnamed;

public final class ProtoConfigMessage extends ProtoBase {
    private int bitField0;
    private int mode;
    private String name;
    private String description;
    private Object payload;

    public ProtoConfigMessage() {
        this.mode = 0;
        this.name = "";
        this.description = "";
    }

    private static final ProtoConfigMessage DEFAULT_INSTANCE;
    static {
        final ProtoConfigMessage msg = new ProtoConfigMessage();
        DEFAULT_INSTANCE = msg;
        ProtoBase.registerDefaultInstance(ProtoConfigMessage.class, msg);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Requests are numbered from 1: 1 returns the byte 1, 3 builds the message info from the
        // default instance, 4 a new message, 5 a wrapper around the default instance, and 6 the
        // default instance itself.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                final Object[] args = {"", "", "", "", ""};
                return new MessageInfo(ProtoConfigMessage.DEFAULT_INSTANCE, "", args);
            case 3:
                return new ProtoConfigMessage();
            case 4:
                return new DefaultInstanceWrapper(ProtoConfigMessage.DEFAULT_INSTANCE);
            case 5:
                return ProtoConfigMessage.DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
