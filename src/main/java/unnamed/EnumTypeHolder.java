/*
 * Serializes only the element class of an enum array. On deserialization, readResolve rebuilds the
 * enum entries from that class's constants.
 */
package unnamed;

import java.io.Serializable;

public final class EnumTypeHolder implements Serializable {
   private static final long serialVersionUID = 0L;
   public final Class elementType;

   public EnumTypeHolder(Enum[] enums) {
      Class<?> componentType = enums.getClass().getComponentType();
      componentType.getClass();
      this.elementType = componentType;
   }

   private final Object readResolve() {
      Object[] enumConstants = this.elementType.getEnumConstants();
      // getEnumConstants returns null for a non-enum class, and the getClass call then throws.
      enumConstants.getClass();
      return kotlin.enums.EnumEntriesKt.enumEntries((Enum[]) enumConstants);
   }
}
