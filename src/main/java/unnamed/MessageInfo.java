/*
 * Holds a message's default instance, info string and object table, and decodes an int of flags
 * from the start of the info string.
 */
package unnamed;

public final class MessageInfo {
   public final MessageLite defaultInstance;
   public final String info;
   public final Object[] objects;
   public final int flags;

   public MessageInfo(MessageLite defaultInstance, String info, Object[] objects) {
      this.defaultInstance = defaultInstance;
      this.info = info;
      this.objects = objects;
      // A char below 0xD800 holds the whole value; an empty info string throws
      // StringIndexOutOfBoundsException here.
      char first = info.charAt(0);
      if (first < '\ud800') {
         this.flags = first;
      } else {
         // the value continues over further chars, 13 bits each
         int value = first & 8191;
         int shift = 13;
         int index = 1;
         char next;

         while ((next = info.charAt(index++)) >= '\ud800') {
            value |= (next & 8191) << shift;
            shift += 13;
         }

         // The first char below 0xD800 supplies the top bits. Example: chars 0xD801 then 0x0002
         // give 0x1801 | 2 << 13 = 6145 | 16384 = 22529.
         this.flags = value | next << shift;
      }

   }

}
