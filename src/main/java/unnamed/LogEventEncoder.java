/*
 * Encoder that writes a log-source metrics record as two fields, logSource and logEventDropped,
 * through a ValueWriter; the shared INSTANCE serves every call.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class LogEventEncoder implements Encoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldName LOG_SOURCE_DESCRIPTOR;
    public static final FieldName LOG_EVENT_DROPPED_DESCRIPTOR;

    static {
        // Each descriptor carries a protobuf annotation with its field tag, 1 for logSource and 2
        // for logEventDropped, in a map copied into an unmodifiable one.
        ProtobufAnnotationImpl logSourceTag = new ProtobufAnnotationImpl(1);
        HashMap hashMap = new HashMap();
        hashMap.put(ProtobufAnnotation.class, logSourceTag);
        LOG_SOURCE_DESCRIPTOR = new FieldName("logSource", Collections.unmodifiableMap(new HashMap(hashMap)));
        ProtobufAnnotationImpl logEventDroppedTag = new ProtobufAnnotationImpl(2);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(ProtobufAnnotation.class, logEventDroppedTag);
        LOG_EVENT_DROPPED_DESCRIPTOR = new FieldName("logEventDropped", Collections.unmodifiableMap(new HashMap(hashMap2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The arguments must be a LogSourceMetrics and a ValueWriter or the casts throw; fields
        // are written in tag order.
        LogSourceMetrics metrics = (LogSourceMetrics) obj;
        ValueWriter writer = (ValueWriter) obj2;
        writer.add(LOG_SOURCE_DESCRIPTOR, metrics.logSource);
        writer.add(LOG_EVENT_DROPPED_DESCRIPTOR, metrics.logEventDropped);
    }
}
