/*
 * Base for messages that report their serialized size, compute a size with a SizingSchema and
 * write themselves to a WireWriter.
 */
package unnamed;

import java.io.IOException;

/**
 * A wire message.
 */
public abstract class AbstractWireMessage {

    protected int memoizedSize;

    public abstract int getSerializedSize();

    public abstract int computeSize(SizingSchema accumulator);

    public abstract void writeTo(WireWriter writer) throws IOException;
}
