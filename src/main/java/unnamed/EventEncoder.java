/*
 * Serializes a session event into a ValueWriter as six named fields: the timestamp through
 * writeLong, then type, app, device, log and rollouts through writeObject, always in that order.
 * The keys are built once as static FieldName constants, and one shared INSTANCE is exposed.
 */
package unnamed;

import java.io.IOException;

public final class EventEncoder implements Encoder {

   public static final EventEncoder INSTANCE = new EventEncoder();
   public static final FieldName timestampKey = FieldName.of("timestamp");
   public static final FieldName typeKey = FieldName.of("type");
   public static final FieldName appKey = FieldName.of("app");
   public static final FieldName deviceKey = FieldName.of("device");
   public static final FieldName logKey = FieldName.of("log");
   public static final FieldName rolloutsKey = FieldName.of("rollouts");

   @Override
   public final void encode(Object event, Object writer) throws IOException {
      // Both arguments are cast without checks, so anything other than a SessionEventImpl and a
      // ValueWriter fails with ClassCastException before any field is written.
      SessionEventImpl logEvent = (SessionEventImpl) (SessionEvent) event;
      ValueWriter valueWriter = (ValueWriter) writer;
      valueWriter.writeLong(EventEncoder.timestampKey, logEvent.timestamp);
      valueWriter.writeObject(EventEncoder.typeKey, logEvent.type);
      valueWriter.writeObject(EventEncoder.appKey, logEvent.app);
      valueWriter.writeObject(EventEncoder.deviceKey, logEvent.device);
      valueWriter.writeObject(EventEncoder.logKey, logEvent.log);
      valueWriter.writeObject(EventEncoder.rolloutsKey, logEvent.rollouts);
   }
}
