/*
 * Subclass that passes its loader to the parent constructor and adds nothing.
 */
package unnamed;

public final class ConfigWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {

    public ConfigWrapper(dramerex.cu0 loader) {
        super(loader);
    }
}
