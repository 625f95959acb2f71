/*
 * Protobuf-lite style message with a label, an int mode and a long timestamp. Each field is marked
 * present in bitField0 when set: mode bit 1, label bit 2, timestamp bit 4. The static setters
 * write directly on the message they are given, and dynamicMethod answers by method number.
 */
package unnamed;

public final class LabeledTimestamp extends BaseMessage {
   private static final LabeledTimestamp DEFAULT_INSTANCE;
   private int bitField0;
   private String label = "";
   private int mode;
   private long timestamp;

   static {
      LabeledTimestamp instance = new LabeledTimestamp();
      DEFAULT_INSTANCE = instance;
      BaseMessage.registerDefault(LabeledTimestamp.class, instance);
   }

   public LabeledTimestamp() {
   }


    public static LabeledTimestampBuilder newBuilder() {
      return ((LabeledTimestampBuilder)DEFAULT_INSTANCE.makeBuilder());
   }

   public static void setLabel(LabeledTimestamp message, String value) {
      message.bitField0 |= 2;
      message.label = value;
   }


   public static void setTimestamp(LabeledTimestamp message, long value) {
      message.bitField0 |= 4;
      message.timestamp = value;
   }


   public static void setMode(LabeledTimestamp message, int value) {
      // The stored value is the argument minus 2; for example, setMode(3) stores 1.
      message.mode = value - 2;
      message.bitField0 |= 1;
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Method numbers map as follows: 1 returns byte 1, 3 schema info, 4 a fresh instance, 5 a
      // builder on the default instance, and 6 the default instance. Any other number throws
      // NullPointerException through throw null.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     throw null;
                  } else {
                     return DEFAULT_INSTANCE;
                  }
               } else {
                  return new LabeledTimestampBuilder(DEFAULT_INSTANCE);
               }
            } else {
               return new LabeledTimestamp();
            }
         } else {
            Object[] objects = new Object[]{"", "", "", ""};
            return new SchemaInfo(DEFAULT_INSTANCE, "", objects);
         }
      } else {
         return (byte)1;
      }
   }
}
