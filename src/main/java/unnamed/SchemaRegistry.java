package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates and caches one MessageCodec per protobuf message class, shared by every caller through
 * INSTANCE. schemaFor checks that the class is a supported message type, looks up its message info
 * and builds a message-set codec or a reflective schema. It picks lite or full helpers by whether
 * the class extends LiteMessage. Concurrent first calls may each build a codec, but putIfAbsent
 * keeps only the first, and every caller receives that one.
 */
public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final ConcurrentHashMap<Class<?>, MessageCodec> schemas = new ConcurrentHashMap<>();
    public final SchemaFactory factory = new SchemaFactory(1);

    public final MessageCodec schemaFor(Class<?> cls) {
        // A null class fails here, before the cache is read.
        NullChecks.checkNotNull(cls, "messageType");
        ConcurrentHashMap<Class<?>, MessageCodec> schemaMap = this.schemas;
        MessageCodec existing = schemaMap.get(cls);
        if (existing == null) {
            SchemaFactory schemaFactory = this.factory;
            // Lite classes are always accepted; any other class is checked against the generated
            // message class only when that class is present.
            if (!LiteMessage.class.isAssignableFrom(cls)) {
                Class<?> generatedMessageClass = SchemaUtils.generatedMessageClass;
                if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(cls)) {
                    ErrorUtils.illegalArgument("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                    return null;
                }
            }
            MessageInfoData info = ((MessageInfoLookup) schemaFactory.infoLookup).messageInfoFor(cls);
            MessageCodec created;
            // Flag bit 2 selects a message-set codec built from unknown-field and extension
            // schemas and the default instance.
            if ((info.flags & 2) == 2) {
                if (LiteMessage.class.isAssignableFrom(cls)) {
                    created = new MessageSetCodec(SchemaUtils.liteUnknownFieldSchema, ExtensionsSchemas.lite, info.defaultInstance);
                } else {
                    UnknownFieldsSchema unknownSchema = SchemaUtils.fullUnknownFieldSchema;
                    ExtensionsSchema extensionSchema = ExtensionsSchemas.full;
                    if (extensionSchema == null) {
                        ErrorUtils.illegalState("Protobuf runtime is not correctly loaded.");
                        return null;
                    }
                    created = new MessageSetCodec(unknownSchema, extensionSchema, info.defaultInstance);
                }
            } else if (LiteMessage.class.isAssignableFrom(cls)) {
                InstanceFactory instanceFactory = InstanceFactories.lite;
                ListSchema listSchema = ListSchemas.lite;
                UnknownFieldsSchema unknownSchema = SchemaUtils.liteUnknownFieldSchema;
                // Syntax ordinal 1 builds the schema without extension support; any other ordinal
                // uses the lite extension schema.
                ExtensionsSchema extensionSchema = MathUtils.ordinalOf(info.getSyntax()) != 1 ? ExtensionsSchemas.lite : null;
                MapSchema mapSchema = MapSchemas.lite;
                if (!(info instanceof MessageInfoData)) {
                    UnsupportedOps.fail();
                    return null;
                }
                created = ReflectiveSchema.create(info, instanceFactory, listSchema, unknownSchema, extensionSchema, mapSchema);
            } else {
                InstanceFactory instanceFactory = InstanceFactories.full;
                ListSchema listSchema = ListSchemas.full;
                UnknownFieldsSchema unknownSchema = SchemaUtils.fullUnknownFieldSchema;
                ExtensionsSchema extensionSchema;
                // As in the lite branch, ordinal 1 omits extensions; otherwise the full extension
                // schema must be present.
                if (MathUtils.ordinalOf(info.getSyntax()) != 1) {
                    extensionSchema = ExtensionsSchemas.full;
                    if (extensionSchema == null) {
                        ErrorUtils.illegalState("Protobuf runtime is not correctly loaded.");
                        return null;
                    }
                } else {
                    extensionSchema = null;
                }
                MapSchema mapSchema = MapSchemas.full;
                if (!(info instanceof MessageInfoData)) {
                    UnsupportedOps.fail();
                    return null;
                }
                created = ReflectiveSchema.create(info, instanceFactory, listSchema, unknownSchema, extensionSchema, mapSchema);
            }
            // If another thread stored a codec first, that codec is returned and the one just
            // built is dropped.
            MessageCodec previous = schemaMap.putIfAbsent(cls, created);
            if (previous != null) {
                return previous;
            }
            return created;
        }
        return existing;
    }
}
