/*
 * Firebase ValueEncoder that writes the entry as a String when kind is 0 and as a Boolean for any
 * other kind. If the entry has the wrong type, the cast throws ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import java.io.IOException;

public final class PrimitiveWriter implements ProxyNodeMarker, ValueEncoder<Object> {
    public final int kind;

    public PrimitiveWriter(int n) {
        this.kind = n;
    }

    @Override
    public final void encode(Object entry, ValueEncoderContext valueWriter) throws IOException {
        switch (this.kind) {
            default: {
                Boolean bool = (Boolean) entry;
                valueWriter.add(bool);
                return;
            }
            // Kind 0 leaves the switch empty-handed and falls through to the String write below.
            case 0:
        }
        String value = (String) entry;
        valueWriter.add(value);
    }
}
