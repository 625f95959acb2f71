/*
 * Resolves and caches one codec per protobuf message class. schemaFor checks the concurrent map
 * first. On a miss, it validates the class, reads the class's message info, and picks a codec from
 * two flag bits and from whether the class is a lite message. It then publishes the codec with
 * putIfAbsent. DEFAULT_INSTANCE is a static shared instance whose cache is reused by all its
 * callers.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class MessageSchemaCache {
    public static final MessageSchemaCache DEFAULT_INSTANCE = new MessageSchemaCache();
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
    public final SchemaFactoryHolder factory = new SchemaFactoryHolder(1);

    public final MessageCodec schemaFor(Class messageType) {
        MessageCodec schema;
        NullChecks.requireNonNull(messageType, "messageType");
        ConcurrentHashMap concurrentHashMap = this.cache;
        MessageCodec cachedSchema = (MessageCodec) concurrentHashMap.get(messageType);
        if (cachedSchema == null) {
            SchemaFactoryHolder factoryHolder = this.factory;

            Class generatedClass = SchemaUtils.generatedMessageClass;

            // Rejects a class that is neither a lite message nor assignable to the generated
            // class. When SchemaUtils.generatedMessageClass is null, no class is rejected here.
            if ((!LiteMessage.class.isAssignableFrom(messageType)) && ((generatedClass != null) && (!generatedClass.isAssignableFrom(messageType)))) {
                Failures.illegalArgument("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                return null;
            }
            MessageInfoProvider wrapped = (MessageInfoProvider) factoryHolder.infoProvider;

            RawInfo messageInfo = wrapped.infoFor(messageType);
            // Flag bit value 2 selects MessageSetHandler. For example, flags 3 has this bit set
            // and flags 1 does not.
            boolean proto2 = (messageInfo.flags & 2) == 2;
            if (proto2) {
                if (LiteMessage.class.isAssignableFrom(messageType)) {
                    UnknownFieldsHandler unknownFields = SchemaUtils.liteUnknownFields;
                    ExtensionHandler lite = ExtensionHandlers.lite;
                    BaseMessage defaultInstance = messageInfo.defaultInstance;
                    schema = new MessageSetHandler(unknownFields, lite, defaultInstance);
                } else {
                    UnknownFieldsHandler nameLite = SchemaUtils.fullUnknownFields;
                    ExtensionHandler nameSchemaLite = ExtensionHandlers.full;
                    // The full extension handler can be null; that case is reported as an illegal
                    // state and no codec is built.
                    if (nameSchemaLite == null) {
                        Failures.illegalState("Protobuf runtime is not correctly loaded.");
                        return null;
                    }
                    BaseMessage defaultInstance = messageInfo.defaultInstance;
                    schema = new MessageSetHandler(nameLite, nameSchemaLite, defaultInstance);
                }
            } else {
                if (LiteMessage.class.isAssignableFrom(messageType)) {
                    // For lite classes, flag bit value 1 decides whether the codec gets the lite
                    // extension handler or null.
                    boolean hasExtensions = (messageInfo.flags & 1) == 1;
                    if (hasExtensions) {
                        schema = ReflectiveCodec.create(
                                messageInfo,
                                InstanceFactories.lite,
                                ListFieldHandlers.lite,
                                SchemaUtils.liteUnknownFields,
                                ExtensionHandlers.lite,
                                MapFieldHandlers.lite);
                    } else {
                        schema = ReflectiveCodec.create(
                                messageInfo,
                                InstanceFactories.lite,
                                ListFieldHandlers.lite,
                                SchemaUtils.liteUnknownFields,
                                null,
                                MapFieldHandlers.lite);
                    }
                } else {
                    // For non-lite classes, bit value 1 selects full extensions with full
                    // unknown-field handling. Otherwise the codec gets no extensions and proto3
                    // unknown-field handling.
                    boolean isProto = (messageInfo.flags & 1) == 1;
                    if (isProto) {
                        InstanceFactory fullInstanceFactory = InstanceFactories.full;
                        ListFieldHandler fullListHandler = ListFieldHandlers.full;
                        UnknownFieldsHandler param = SchemaUtils.fullUnknownFields;

                        ExtensionHandler schemaLite = ExtensionHandlers.full;
                        if (schemaLite == null) {
                            Failures.illegalState("Protobuf runtime is not correctly loaded.");
                            return null;
                        }
                        schema = ReflectiveCodec.create(messageInfo, fullInstanceFactory, fullListHandler, param, schemaLite, MapFieldHandlers.full);
                    } else {
                        InstanceFactory noOpNoOpSchema = InstanceFactories.full;
                        ListFieldHandler noOpNoOpSchema2 = ListFieldHandlers.full;
                        UnknownFieldsHandler noOpNoOpSchema3 = SchemaUtils.proto3UnknownFields;
                        ExtensionHandler jLite = null;
                        schema = ReflectiveCodec.create(messageInfo, noOpNoOpSchema, noOpNoOpSchema2, noOpNoOpSchema3, jLite, MapFieldHandlers.full);
                    }
                }
            }
            // Two threads may both build a codec for the same class. putIfAbsent keeps the first
            // one stored, and the other thread returns that one, so all callers share one
            // instance.
            MessageCodec possiblyAddedSchema = (MessageCodec) concurrentHashMap.putIfAbsent(messageType, schema);

            return possiblyAddedSchema != null ? possiblyAddedSchema : schema;
        } else {
            return cachedSchema;
        }
    }
}
