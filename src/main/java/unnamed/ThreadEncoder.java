/*
 * Serializes a thread snapshot by writing its name, importance and frames, in that order, under
 * three fixed field names to the given ValueWriter; INSTANCE is one shared, stateless encoder.
 */
package unnamed;

import java.io.IOException;

public final class ThreadEncoder implements Encoder {
    public static final ThreadEncoder INSTANCE = new ThreadEncoder();
    public static final FieldName NAME_KEY = FieldName.of("name");
    public static final FieldName IMPORTANCE_KEY = FieldName.of("importance");
    public static final FieldName FRAMES_KEY = FieldName.of("frames");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The argument is cast through ThreadInfo to ThreadSnapshot, so any other ThreadInfo type
        // throws ClassCastException.
        ThreadInfo threadInfo = (ThreadInfo) obj;
        ValueWriter objectEncoderContext = (ValueWriter) obj2;
        objectEncoderContext.writeObject(NAME_KEY, ((ThreadSnapshot) threadInfo).name);
        objectEncoderContext.writeInt(IMPORTANCE_KEY, ((ThreadSnapshot) threadInfo).importance);
        objectEncoderContext.writeObject(FRAMES_KEY, ((ThreadSnapshot) threadInfo).frames);
    }
}
