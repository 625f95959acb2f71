/*
 * Keeps a default instance, an info string and its objects, and decodes a flags integer from the
 * first characters of the info string.
 */
package unnamed;

public final class RawMessageInfo {
   public final d2 defaultInstance;
   public final String info;
   public final Object[] objects;
   public final int flags;

   public RawMessageInfo(d2 defaultInstance, String info, Object[] objects) {
      this.defaultInstance = defaultInstance;
      this.info = info;
      this.objects = objects;
      // An empty info string makes charAt throw, so info must hold at least one character.
      char info1 = info.charAt(0);
      if (info1 < '\ud800') {
         this.flags = info1;
      } else {
         // Values of 0xD800 and above continue in the following chars, 13 bits each
         int ch = info1 & 8191;
         int count = 13;
         char ch1;
         for(int i = 1; (ch1 = info.charAt(i)) >= '\ud800'; ++i) {
            ch |= (ch1 & 8191) << count;
            count += 13;
         }

         // For example a first char of 0xD801 followed by 0x0002 gives 1 | (2 << 13) = 16385.
         this.flags = ch | ch1 << count;
      }
   }

   /**
    * Bit 0 wins over bit 2: flags 5 gives kind 1, flags 4 gives 3, and flags 0 gives 2.
    */
   public final int getFormatKind() {
      int kind;
      if ((this.flags & 1) != 0) {
         kind = 1;
      } else if ((this.flags & 4) == 4) {
         kind = 3;
      } else {
         kind = 2;
      }

      return kind;
   }
}
