/*
 * MessageSchema whose working operations cover only a LiteMessage's unknown-field set. Hashing,
 * equality, size and merging all go through unknownFields, and newInstance builds a fresh message
 * from the stored prototype. write and isInitialized throw SchemaErrors.unsupported. makeImmutable
 * and mergeFrom throw it too, after first adjusting the unknown fields.
 */
package unnamed;

public final class ProtoSchema implements MessageSchema {
    public final ProtoMessage message;

    /**
     * The extension handler is not stored.
     */
    public ProtoSchema(ExtensionHandler extensionHandler, ProtoMessage message) {
        this.message = message;
    }

    @Override
    public final void makeImmutable(Object obj) {
        UnknownFields unknownFields = ((LiteMessage) obj).unknownFields;
        if (unknownFields.isMutable) {
            unknownFields.isMutable = false;
        }
        throw SchemaErrors.unsupported(obj);
    }

    @Override
    public final int computeHash(LiteMessage msg) {
        return msg.unknownFields.hashCode();
    }

    @Override
    public final boolean messagesEqual(LiteMessage first, LiteMessage second) {
        return first.unknownFields.equals(second.unknownFields);
    }

    @Override
    public final int serializedSize(ProtoMessage msg) {
        UnknownFields unknownFields = ((LiteMessage) msg).unknownFields;
        // A cachedSize of -1 means the size has not been computed yet. The total is stored so
        // later calls return it directly.
        int cached = unknownFields.cachedSize;
        if (cached != -1) {
            return cached;
        }
        int total = 0;
        for (int index = 0; index < unknownFields.count; index++) {
            // Each tag holds the field number above the low 3 wire-type bits, so shifting right by
            // 3 leaves the field number.
            int fieldNumber = unknownFields.tags[index] >>> 3;
            ByteBlock bytes = (ByteBlock) unknownFields.values[index];
            int size = bytes.size();
            // Per entry, the sum adds the varint sizes of 8, 8, 16 and the field number, plus
            // Stats.lengthDelimitedSize of the block size together with varintSize(24).
            total += ProtoOutput.varintSize(8) + ProtoOutput.varintSize(8) + ProtoOutput.varintSize(16) + ProtoOutput.varintSize(fieldNumber) + Stats.lengthDelimitedSize(size, size, ProtoOutput.varintSize(24));
        }
        unknownFields.cachedSize = total;
        return total;
    }

    @Override
    public final void merge(Object obj, Object other) {
        SchemaHelpers.mergeUnknownFields(obj, other);
    }

    @Override
    public final LiteMessage newInstance() {
        ProtoMessage prototype = this.message;
        if (prototype instanceof LiteMessage) {
            // When the prototype is a LiteMessage, invokeMethod(4) yields the new instance
            // directly.
            return (LiteMessage) ((LiteMessage) prototype).invokeMethod(4);
        }
        MessageBuilder builder = (MessageBuilder) ((LiteMessage) prototype).invokeMethod(5);
        boolean mutable = builder.instance.isMutable();
        LiteMessage instance = builder.instance;
        // A builder instance that is still mutable is frozen by its own registered schema and
        // marked immutable before it is returned.
        if (mutable) {
            ProtobufRegistry.INSTANCE.schemaFor(instance.getClass()).makeImmutable(instance);
            instance.markImmutable();
            return builder.instance;
        }
        return instance;
    }

    @Override
    public final void write(Object obj, FieldWriter writer) {
        throw SchemaErrors.unsupported(obj);
    }

    @Override
    public final boolean isInitialized(Object obj) {
        throw SchemaErrors.unsupported(obj);
    }

    @Override
    public final void mergeFrom(Object obj, byte[] bytes, int offset, int limit, DecodeState state) {
        LiteMessage msg = (LiteMessage) obj;
        // The shared EMPTY set is swapped for a fresh one first, so any writes land on this
        // message's own set and not on the shared instance.
        if (msg.unknownFields == UnknownFields.EMPTY) {
            msg.unknownFields = UnknownFields.create();
        }
        throw SchemaErrors.unsupported(obj);
    }
}
