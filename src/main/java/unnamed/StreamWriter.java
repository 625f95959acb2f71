/*
 * Single-method contract that receives a ring buffer stream and a byte limit.
 */
package unnamed;

import java.io.IOException;

public interface StreamWriter {

    void writeTo(RingBufferInputStream source, int maxBytes) throws IOException;
}
