/*
 * Value type for an order number still unconfirmed; equality, hashing and printing rely only on
 * orderNo.
 */
package unnamed;

public final class UnconfirmedOrderNo implements OrderStatus {
   public final String orderNo;

   public UnconfirmedOrderNo(String orderNo) {
      this.orderNo = orderNo;
   }

   @Override
   public final boolean equals(Object o) {
      if (this != o) {
         if (o instanceof UnconfirmedOrderNo) {
            UnconfirmedOrderNo other = (UnconfirmedOrderNo)o;
            // Equal only to another instance with an equal number; a null orderNo throws
            // NullPointerException here and in hashCode().
            if (this.orderNo.equals(other.orderNo)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return this.orderNo.hashCode();
   }

   @Override
   public final String toString() {
      // An order number "42" prints as "Unconfirmed(orderNo=42)".
      return "Unconfirmed(orderNo=" + this.orderNo + ")";
   }
}
