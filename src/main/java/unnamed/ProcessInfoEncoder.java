/*
 * Serializes a process description by writing its name, pid, importance and default-process flag,
 * in that order, under four fixed field names to the given ValueWriter. INSTANCE is a shared
 * encoder with no state of its own.
 */
package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder implements Encoder {
    public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();
    public static final FieldName PROCESS_NAME_KEY = FieldName.of("processName");
    public static final FieldName PID_KEY = FieldName.of("pid");
    public static final FieldName IMPORTANCE_KEY = FieldName.of("importance");
    public static final FieldName DEFAULT_PROCESS_KEY = FieldName.of("defaultProcess");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast unchecked, so other types throw ClassCastException before
        // anything is written.
        ProcessInfoValue processInfo = (ProcessInfoValue) obj;
        ValueWriter objectEncoderContext = (ValueWriter) obj2;
        objectEncoderContext.writeObject(PROCESS_NAME_KEY, processInfo.processName);
        objectEncoderContext.writeInt(PID_KEY, processInfo.pid);
        objectEncoderContext.writeInt(IMPORTANCE_KEY, processInfo.importance);
        objectEncoderContext.writeBoolean(DEFAULT_PROCESS_KEY, processInfo.defaultProcess);
    }
}
