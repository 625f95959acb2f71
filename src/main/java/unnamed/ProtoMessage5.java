/*
 * Protocol-buffer style message with flags, a label string and an item list, registered once with
 * GeneratedMessageBase under a shared default instance. dynamicMethod answers the base class by
 * request kind. It can return a fresh instance, a builder over the default instance, the schema
 * info, the default instance itself, a parser created on first use, or the byte 1.
 */
package unnamed;

public final class ProtoMessage5 extends GeneratedMessageBase {
   private static volatile MessageParser parser;
   private static final ProtoMessage5 DEFAULT_INSTANCE = new ProtoMessage5();
   private int flags;
   private String label = "";
   private ItemList items = ItemArrayList.EMPTY;

   static {
      GeneratedMessageBase.register(ProtoMessage5.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int methodKind) {
      // methodKind is 1-based and is mapped through DynamicMethodMap.kinds before the switch;
      // mapped kind 7 falls through to return null.
      switch(DynamicMethodMap.kinds[methodKind - 1]) {
      case 1:
         return new ProtoMessage5();
      case 2:
         return new DefaultInstanceBuilder(ProtoMessage5.DEFAULT_INSTANCE);
      case 3: {
         Object[] objects = new Object[]{"", "", "", ProtoItem.class};
         ProtoMessage5 defaultInstance = ProtoMessage5.DEFAULT_INSTANCE;
         return new RawMessageInfo3(defaultInstance, "", objects);
      }
      case 4:
         return ProtoMessage5.DEFAULT_INSTANCE;
      case 5: {
         // Double-checked locking on the volatile field, so concurrent callers end up sharing a
         // single parser.
         MessageParser current = ProtoMessage5.parser;
         if (current == null) {
            MessageParser created;
            synchronized(ProtoMessage5.class) {
               created = ProtoMessage5.parser;
               if (created == null) {
                  created = new ProtoMessageParser(16);
                  ProtoMessage5.parser = created;
               }
            }
            return created;
         }
         return current;
      }
      case 6:
         return (byte)1;
      case 7:
         break;
      default:
         ProtoLog.unsupported();
         break;
      }
      return null;
   }

   public final String getLabel() {
      return this.label;
   }

   public final ItemList getItems() {
      return this.items;
   }
}
