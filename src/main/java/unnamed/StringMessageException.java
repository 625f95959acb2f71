/*
 * SdkException2 subtype that can be created with or without a message.
 */
package unnamed;

public final class StringMessageException extends SdkException2 {
    public StringMessageException() {
    }

    public StringMessageException(String str) {
        super(str);
    }
}
