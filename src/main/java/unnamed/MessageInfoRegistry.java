/*
 * Caches one schema per message class, with INSTANCE as the shared registry; the schema is built
 * from the class's default instance on its first lookup.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class MessageInfoRegistry {
    public static final MessageInfoRegistry INSTANCE;
    public final ConcurrentHashMap messageInfoCache = new ConcurrentHashMap();

    static {
        MessageInfoRegistry messageInfoRegistry = new MessageInfoRegistry();
        INSTANCE = messageInfoRegistry;
    }

    public final ProtoMessageSchema getMessageInfo(Class cls) {
        ConcurrentHashMap concurrentHashMap = this.messageInfoCache;
        Object cached = concurrentHashMap.get(cls);
        if (cached == null) {
            SchemaSupport extensionSupport = SchemaExtensions.DEFAULT;
            SchemaSupport defaultSupport = SchemaSupports.DEFAULT;
            if (!DefaultMessage.class.isAssignableFrom(cls)) {
                int unusedFlags = ProtoFlags.flags;
            }
            int flags = ProtoFlags.flags;
            // Only subclasses of DefaultMessage get a schema; other classes go to
            // Checks.failArgument.
            if (DefaultMessage.class.isAssignableFrom(cls)) {
                ProtoMessageInfo messageInfo;
                try {
                    messageInfo = (ProtoMessageInfo) DefaultMessage.getDefaultInstance(cls.asSubclass(DefaultMessage.class)).dynamicMethod(3);
                } catch (Exception e) {
                    ProtoErrors.fail("Unable to get message info for ".concat(cls.getName()), e);
                    return null;
                }
                ProtoMessageSchema schema;
                // When bit 2 of the info flags is set, the schema wraps the default instance
                // directly instead of coming from the factory.
                if ((messageInfo.flags & 2) == 2) {
                    schema = new ProtoSchema(SchemaSupports.DEFAULT, messageInfo.defaultInstance);
                } else {
                    // A syntax value of 2 passes null extension support; any other value passes
                    // SchemaExtensions.DEFAULT.
                    schema = ProtoSchemaFactory.newSchema(messageInfo, SchemaSupports.DEFAULT, messageInfo.getSyntax() - 1 == 1 ? null : extensionSupport);
                }
                // If another thread stored a schema first, that one is returned and the new one is
                // dropped.
                ProtoMessageSchema existing = (ProtoMessageSchema) concurrentHashMap.putIfAbsent(cls, schema);
                if (existing != null) {
                    return existing;
                }
                return schema;
            }
            Checks.failArgument("Unsupported message type: ".concat(cls.getName()));
            return null;
        }
        return (ProtoMessageSchema) cached;
    }
}
