/*
 * Describes a region of a ByteBuffer through its buffer, offset and length.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface ByteBufferSource {
    ByteBuffer getBuffer();

    int getLength();

    int getOffset();
}
