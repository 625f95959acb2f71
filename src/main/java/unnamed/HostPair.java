/*
 * Value pair of a parent view and an optional anchor view, compared and hashed by both views.
 */
package unnamed;

import android.view.View;

public final class HostPair {
   public final View anchor;
   public final View parent;

   /**
    * Arguments come as parent then anchor; parent must not be null, since equals and hashCode call
    * methods on it, while anchor may be null.
    */
   public HostPair(View parent, View anchor) {
      this.parent = parent;
      this.anchor = anchor;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         boolean isHostPair = other instanceof HostPair;
         boolean result = false;
         if (!isHostPair) {
            return false;
         }

         HostPair pair = (HostPair)other;
         // A different object is equal only when it is a HostPair whose parent and anchor both
         // match; the same reference is equal at once.
         if (!this.parent.equals(pair.parent)) {
            return result;
         }

         View anchor = this.anchor;
         if (!Objects2.equal(anchor, pair.anchor)) {
            return result;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // The parent hash is scaled by 31 and the anchor hash added, null counting as 0; for example
      // parent hash 2 and no anchor give 2*31 + 0 = 62.
      int parentHash = this.parent.hashCode();
      int scaled = parentHash * 31;
      View anchor = this.anchor;
      int anchorHash;
      if (anchor == null) {
         anchorHash = 0;
      } else {
         anchorHash = anchor.hashCode();
      }

      return anchorHash + scaled;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Host(parent=");
      builder.append(this.parent);
      builder.append(", anchor=");
      builder.append(this.anchor);
      builder.append(")");
      return builder.toString();
   }
}
