/*
 * Subclass that passes its loader to the parent constructor and adds nothing.
 */
package unnamed;

public final class ConfigWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {

    public ConfigWrapper(com.google.protobuf.GeneratedMessageLite loader) {
        super(loader);
    }
}
