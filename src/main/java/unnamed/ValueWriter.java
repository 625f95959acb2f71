/*
 * Writes named values of several types, with each method returning a ValueWriter so calls can be
 * chained, and any write may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter {

    public ValueWriter writeObject(FieldName field, Object value) throws IOException;

    public ValueWriter writeBoolean(FieldName property, boolean value) throws IOException;

    public ValueWriter writeInt(FieldName property, int value) throws IOException;

    public ValueWriter writeDouble(FieldName property, double value) throws IOException;

    public ValueWriter writeLong(FieldName property, long value) throws IOException;

    /** Same as writeObject. */
    public default ValueWriter add(FieldName field, Object value) throws IOException {
        return writeObject(field, value);
    }
}
