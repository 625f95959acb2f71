/*
 * Protocol-buffer-lite message with three int fields and two boolean fields. A single default
 * instance is created and registered with ProtoLiteMessage when the class loads, and dynamicMethod
 * hands out metadata, new instances and that default by operation code.
 */
package unnamed;

public final class ServerOptionsMessage extends ProtoLiteMessage {
    private static final ServerOptionsMessage defaultInstance = new ServerOptionsMessage();

    // These fields are read by name through the message schema.
    private int zzd;

    private int zze;

    private int zzf;

    private boolean zzg;

    private boolean zzh;

    static {
        ProtoLiteMessage.registerDefaultInstance(ServerOptionsMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
        case 0:
            return (byte) 1;
        case 2:
            Object[] objArr = {"", "", MachineSignalsCollector.INSTANCE_28, "", WebDavBackup.INSTANCE_18, "", ""};
            ServerOptionsMessage message = defaultInstance;
            return new RawMessageInfo2(message, "", objArr);
        case 3:
            return new ServerOptionsMessage();
        case 4:
            return new DelegatingWrapper3(defaultInstance);
        case 5:
            return defaultInstance;
        default:
            throw null;
        }
    }
}
