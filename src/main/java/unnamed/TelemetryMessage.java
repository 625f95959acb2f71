/*
 * Message class in the generated-message pattern, holding two enum-backed integers, stateKind and
 * sizeValue, plus a shared default instance registered at class load. dynamicMethod answers the
 * runtime's requests for a new instance, schema info, the default instance or the parser. The
 * getters turn the stored raw numbers into codes, falling back to 1 when a number is not
 * recognised.
 */
package unnamed;

public final class TelemetryMessage extends GeneratedMessageBase {
   private static volatile MessageParser PARSER;
   private static final TelemetryMessage DEFAULT_INSTANCE = new TelemetryMessage();
   private int bitField0;
   private int stateKind;
   private int sizeValue;

   static {
      GeneratedMessageBase.registerDefaultInstance(TelemetryMessage.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int i) {
     // The argument is first translated through DynamicMethodIndex.MAP, so the case labels below
     // are mapped values, not the raw i.
     switch (DynamicMethodIndex.MAP[i - 1]) {
         case 6:
             return (byte) 1;
         case 2:
             return new ProtoMessageInfo(TelemetryMessage.DEFAULT_INSTANCE);
         case 3:
             Object[] objectInfoFields = new Object[]{"", "", TelemetryEnumVerifiers.STATE_KIND_VERIFIER, "", TelemetryEnumVerifiers.SIZE_VALUE_VERIFIER};
             return new RawMessageInfo3(TelemetryMessage.DEFAULT_INSTANCE, "", objectInfoFields);
         case 4:
             return TelemetryMessage.DEFAULT_INSTANCE;
         case 5:
             // Double-checked locking: the volatile PARSER is read once without a lock, then
             // rechecked under the class lock so only one parser is created and published.
             MessageParser parser = TelemetryMessage.PARSER;
             if (parser == null) {
                 synchronized (TelemetryMessage.class) {
                     parser = TelemetryMessage.PARSER;
                     if (parser == null) {
                         parser = new ProtoMessageParser(16);
                         TelemetryMessage.PARSER = parser;
                     }
                 }
             }
             return parser;
         case 1:
             return new TelemetryMessage();
         case 7:
             break;
         default:
             DynamicMethodErrors.unknownMethod();
             break;
     }
     return null;
  }
   /**
    * Maps a stored sizeValue of 0, 1 or 2 to 1, 2 or 3; any other number yields 0, which the
    * return turns into 1, so a stored 7 reads the same as 0.
    */
   public final int getFormat() {
      int sizeValue = this.sizeValue;
      int format;
      switch (sizeValue) {
         case 0:
             format = 1;
             break;
         case 1:
             format = 2;
             break;
         case 2:
             format = 3;
             break;
         default:
             format = 0;
             break;
     }
      return format == 0 ? 1 : format;
   }

   public final int getLimit() {
      // Whatever Stats.fromNumber returns is kept unless it is 0, which is replaced by 1, so
      // callers never see 0.
      int limit = Stats.fromNumber(this.stateKind);
      if (limit == 0) {
         limit = 1;
      }

      return limit;
   }
}
