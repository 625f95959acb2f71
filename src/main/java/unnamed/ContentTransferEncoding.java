/*
 * Defines content-transfer-encoding keys as constants built once in a static initializer, each
 * passing a name and a boolean flag to AbstractKey.
 */
package unnamed;

public final class ContentTransferEncoding extends AbstractKey {
   public static final KeyTypeFactory TYPE_TOKEN = new KeyTypeFactory(2, ContentTransferEncoding.class);
   public static final ContentTransferEncoding BASE64;
   public static final ContentTransferEncoding NONE;

   static {
      new ContentTransferEncoding("QUOTED-PRINTABLE", true);
      BASE64 = new ContentTransferEncoding("BASE64", true);
      new ContentTransferEncoding("", true);
      new ContentTransferEncoding("", true);
      NONE = new ContentTransferEncoding("", false);
   }

   /**
    * Passes both arguments unchanged to AbstractKey; NONE is the only constant here built with the
    * flag false.
    */
   public ContentTransferEncoding(String name, boolean flag) {
      super(name, flag);
   }
}
