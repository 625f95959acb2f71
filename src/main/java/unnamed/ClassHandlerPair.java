/*
 * Holds a Class and a Tink KeyCreator together in two public final fields.
 */
package unnamed;

import com.google.crypto.tink.internal.KeyCreator;

public final class ClassHandlerPair {
   public final KeyCreator handler;
   public final Class type;

   public ClassHandlerPair(Class type, KeyCreator handler) {
      this.handler = handler;
      this.type = type;
   }
}
