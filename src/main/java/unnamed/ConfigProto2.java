/*
 * Protocol buffer lite message with a flags and a timestamp field, whose default instance is
 * registered when the class loads.
 */
package unnamed;

public final class ConfigProto2 extends GeneratedMessageLite {
   private static final ConfigProto2 DEFAULT_INSTANCE = new ConfigProto2();
   private int flags;
   private long timestamp;

   static {
      GeneratedMessageLite.registerDefaultInstance(ConfigProto2.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int method) {
      ConfigProto2 defaultInstance;
      // Method 1 returns 1, 3 the message info, 4 a new instance, 5 a DelegatingWrapper3 over the
      // default instance and 6 the default instance; any other value throws NullPointerException.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            defaultInstance = DEFAULT_INSTANCE;
            return new RawMessageInfo2(defaultInstance, "", new Object[]{"", ""});
         case 3:
            return new ConfigProto2();
         case 4:
            return new DelegatingWrapper3(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }

      throw null;
   }
}
