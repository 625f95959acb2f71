package unnamed;

import java.io.IOException;

public final class PrimitiveWriter implements ProxyNodeMarker {
    public final int kind;

    public PrimitiveWriter(int n) {
        this.kind = n;
    }

    @Override
    public final void write(Object entry, Object valueWriter) throws IOException {
        switch (this.kind) {
            default: {
                Boolean bool = (Boolean) entry;
                ((ValueWriter2) valueWriter).writeBoolean(bool);
                return;
            }
            case 0:
        }
        String value = (String) entry;
        ((ValueWriter2) valueWriter).writeString(value);
    }
}
