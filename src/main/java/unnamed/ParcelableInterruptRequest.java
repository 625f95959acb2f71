/*
 * Value object pairing a string id with an int stop reason, writable to a Parcel. Equality and
 * hashing use both fields, and id must be non-null because both dereference it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableInterruptRequest implements Parcelable {
   public static final Parcelable.Creator<ParcelableInterruptRequest> CREATOR = new SwitchParcelCreator(1);
   public final String id;
   public final int stopReason;

   public ParcelableInterruptRequest(int stopReason, String id) {
      this.id = id;
      this.stopReason = stopReason;
   }

   @Override
   public final String toString() {
      return "ParcelableInterruptRequest(id=" + this.id + ", stopReason=" + this.stopReason + ')';
   }

   @Override
   public final int hashCode() {
      // Uses the usual 31 multiplier, so two objects that are equal always share a hash code.
      return this.id.hashCode() * 31 + Integer.hashCode(this.stopReason);
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof ParcelableInterruptRequest)) {
            return false;
         } else {
            ParcelableInterruptRequest request = (ParcelableInterruptRequest)other;
            if (!this.id.equals(request.id)) {
               return false;
            } else {
               return this.stopReason == request.stopReason;
            }
         }
      } else {
         return true;
      }
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      // Writes id first, then stopReason; whatever reads the Parcel back must take them in that
      // same order.
      dest.getClass();
      dest.writeString(this.id);
      dest.writeInt(this.stopReason);
   }
}
