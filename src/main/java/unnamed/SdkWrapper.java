/*
 * Protobuf lite Builder over the given message; it adds nothing to the base Builder.
 */
package unnamed;

public final class SdkWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {

    public SdkWrapper(com.google.protobuf.GeneratedMessageLite base) {
        super(base);
    }

}
