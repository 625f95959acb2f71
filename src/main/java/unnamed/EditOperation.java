/*
 * Value record for an edit, with an int type, start and end positions and an optional payload.
 * equals compares all four fields, except for one swap rule for type 8. toString prints an
 * identity hash followed by the fields.
 */
package unnamed;

public final class EditOperation {
   public int type;
   public int start;
   public Object payload;
   public int end;


   @Override
   public final boolean equals(Object o) {
      boolean result = true;
      if (this != o) {
         compare: {
            if (o instanceof EditOperation) {
               EditOperation other = (EditOperation)o;
               int type = this.type;
               if (type == other.type) {
                  // For type 8 with a span of exactly one, a record equals another type 8 record
                  // whose start and end are swapped. For example, start 4, end 5 equals start 5,
                  // end 4, and the payloads are not compared.
                  if (type == 8 && Math.abs(this.end - this.start) == 1 && this.end == other.start && this.start == other.end) {
                     return true;
                  }

                  if (this.end != other.end || this.start != other.start) {
                     break compare;
                  }

                  Object payload = this.payload;
                  // Payloads compare with equals; two null payloads count as equal, while a null
                  // and a non-null payload do not.
                  if (payload != null) {
                     if (payload.equals(other.payload)) {
                        return result;
                     }
                  } else if (other.payload == null) {
                     return result;
                  }
               }
            }

            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // The payload is left out of the hash; for example, type 1, start 2, end 5 gives
      // (1*31+2)*31+5 = 1028.
      return (this.type * 31 + this.start) * 31 + this.end;
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder()).append(Integer.toHexString(System.identityHashCode(this))).append("[");
      String name;
      switch(this.type) {
         case 1:
            name = "add";
            break;
         case 2:
            name = "";
            break;
         case 4:
            name = "";
            break;
         case 8:
            name = "";
            break;
         default:
            name = "??";
            break;
      }

      return builder.append(name).append("").append(this.start).append("").append(this.end).append("").append(this.payload).append("]").toString();
   }
}
