/*
 * Builder for ProtoRecord messages. Each setter calls MessageBuilder's copyOnWrite and then writes
 * into the instance through a static ProtoRecord setter. clone returns copyBuilder's result.
 */
package unnamed;

public final class ProtoBuilder extends MessageBuilder implements ProtoAccessor {

    @Override
    public final ProtoMessage getDefaultMessage() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public final void setSettings(SettingsMessage settings) {
        copyOnWrite();
        // The cast expects the builder to have been made for a ProtoRecord message; any other
        // message type fails here with a ClassCastException.
        ProtoRecord.setSettings((ProtoRecord) this.instance, settings);
    }

    public final void setName(String name) {
        copyOnWrite();
        ProtoRecord.setName((ProtoRecord) this.instance, name);
    }

    public final void setPayload(PayloadBytes payload) {
        copyOnWrite();
        ProtoRecord.setPayload((ProtoRecord) this.instance, payload);
    }

    public ProtoBuilder(ProtoMessage message) {
        super(message);
    }
}
