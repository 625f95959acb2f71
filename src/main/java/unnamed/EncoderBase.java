package unnamed;

import java.io.IOException;

/** Writes one value's fields to the context it is given (a ValueWriter). */
public interface EncoderBase {
    void encode(Object value, Object context) throws IOException;
}
