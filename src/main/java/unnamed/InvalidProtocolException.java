/*
 * An IOException that carries only a message, with a fixed serialVersionUID for serialization.
 */
package unnamed;

import java.io.IOException;

public final class InvalidProtocolException extends IOException {

    public InvalidProtocolException(String errorMessage) {
        super(errorMessage);
    }

    private static final long serialVersionUID = 1L;
}
