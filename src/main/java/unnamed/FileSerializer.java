/*
 * Contract for a type that supplies a default value and converts values to and from file streams;
 * only writeTo declares IOException.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public interface FileSerializer {
    Object createInstance();
    Object readFrom(FileInputStream fileInputStream);
    void writeTo(Object obj, FileOutputStream fileOutputStream) throws IOException;
}
