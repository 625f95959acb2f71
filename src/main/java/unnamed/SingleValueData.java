/*
 * Base for entries that hold one value: toMap exposes it under the key "value", and equals and
 * hashCode extend the superclass's checks with a null-tolerant comparison of that value.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class SingleValueData extends EntryHandle {
   public Object value;

   public SingleValueData(Object value) {
      super();
      this.value = value;
   }

   @Override
   public LinkedHashMap toMap() {
      LinkedHashMap map = new LinkedHashMap();
      map.put("value", this.value);
      return map;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!super.equals(other)) {
         return false;
      } else {
         SingleValueData otherData = (SingleValueData)other;
         if (this.value == null) {
            if (otherData.value != null) {
               return false;
            }
         } else if (!this.value.equals(otherData.value)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public int hashCode() {
      // The hash is super.hashCode() times 31 plus the value's hash, or 0 for a null value; e.g. a
      // super hash of 7 with a null value gives 217.
      int baseHash = super.hashCode() * 31;
      int valueHash;
      if (this.value == null) {
         valueHash = 0;
      } else {
         valueHash = this.value.hashCode();
      }

      return baseHash + valueHash;
   }
}
