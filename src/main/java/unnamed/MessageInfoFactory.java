/*
 * Supplies RawMessageInfo for message classes, with behavior chosen by kind; only kind 0 does any
 * work, and INSTANCE uses it. For kind 0, isSupported accepts any GeneratedMessage subclass, and
 * createMessageInfo reads the info from that class's default instance. Other kinds report nothing
 * as supported and throw if asked to create.
 */
package unnamed;

public final class MessageInfoFactory implements MessageInfoSource {
    public final int kind;

    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory(0);

    public MessageInfoFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final RawMessageInfo createMessageInfo(Class messageType) {
        switch (this.kind) {
            case 0:
                RawMessageInfo info = null;
                if (GeneratedMessage.class.isAssignableFrom(messageType)) {
                    try {
                        Class<? extends GeneratedMessage> generatedMessageClass = messageType.asSubclass(GeneratedMessage.class);
                        GeneratedMessage defaultInstance = GeneratedMessage.getDefaultInstanceFor(generatedMessageClass);
                        // The info comes from invoking the default instance's method with code 3;
                        // any exception there is logged as a warning and rethrown as a
                        // RuntimeException that names the class.
                        info = (RawMessageInfo)defaultInstance.invokeMethod(3);
                    } catch (Exception exception) {
                        ProtoLog.logWarning("Unable to get message info for " + messageType.getName(), exception);
                        throw new RuntimeException("Unable to get message info for " + messageType.getName(), exception);
                    }
                } else {
                    // For classes that are not GeneratedMessage subclasses, the method returns
                    // null if reportUnsupported returns normally.
                    Preconditions.reportUnsupported("Unsupported message type: " + messageType.getName());
                }
                return info;

            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override
    public final boolean isSupported(Class messageType) {
        switch (this.kind) {
            case 0:
                return GeneratedMessage.class.isAssignableFrom(messageType);

            default:
                return false;
        }
    }
}
