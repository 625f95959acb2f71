/*
 * A generated protocol buffer message holding a presence bitfield, four repeated list fields and a
 * boolean. The runtime drives it through dynamicMethod, which maps each request via
 * MethodSwitchMap to creating an instance or builder, describing the schema, returning the shared
 * default instance, or lazily creating the parser. The default instance is built and registered
 * when the class loads.
 */
package unnamed;

import java.util.List;

public final class ProtoMessage11 extends GeneratedMessageBase {
    // These field names are resolved reflectively by the message schema.
    private int zze;
    private MessageList zzf;
    private MessageList zzg;
    private MessageList zzh;
    private MessageList zzj;
    private boolean zzi;
    private static final ProtoMessage11 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    public ProtoMessage11() {
        // All four lists start as the same shared value, lf6.e.
        MessageList emptyList = lf6.e;
        this.zzf = emptyList;
        this.zzg = emptyList;
        this.zzh = emptyList;
        this.zzj = emptyList;
    }

    public static ProtoMessage11 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final MessageList getThirdList() {
        return this.zzh;
    }

    public final List getFirstList() {
        return this.zzf;
    }

    public final List getSecondList() {
        return this.zzg;
    }

    public final List getFourthList() {
        return this.zzj;
    }

    public final boolean isEnabled() {
        return this.zzi;
    }

    public final boolean hasFirstField() {
        // Bit 0 of zze records whether the first field has been set.
        return (this.zze & 1) != 0;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // method is 1-based; MethodSwitchMap.methodIndex maps it to one of the cases below, and
        // any unmapped case goes to ProtoLog.unsupported.
        switch (MethodSwitchMap.methodIndex[method - 1]) {
            case 1:
                return new ProtoMessage11();
            case 2:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 3:
                Object[] args = new Object[]{"", "", TelemetryMessage.class, "", GeneratedIntPairMessage.class, "", EntryMessage.class, "", "", TelemetryMessage.class};
                ProtoMessage11 instance = DEFAULT_INSTANCE;
                return new RawMessageInfo3(instance, "", args);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser parser = PARSER;
                // Double-checked locking: the unlocked read serves the common case, and the
                // re-read under the class lock ensures only one parser is created, while volatile
                // PARSER publishes it fully built to other threads.
                if (parser == null) {
                    MessageParser created;
                    synchronized (ProtoMessage11.class) {
                        created = PARSER;
                        if (created == null) {
                            created = new ProtoMessageParser(16);
                            PARSER = created;
                        }
                    }

                    return created;
                }

                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                ProtoLog.unsupported();
                return null;
        }
    }

    static {
        // Created and registered with GeneratedMessageBase at class load, so DEFAULT_INSTANCE
        // exists before any dynamicMethod call returns it.
        ProtoMessage11 instance = new ProtoMessage11();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefault(ProtoMessage11.class, instance);
    }
}
