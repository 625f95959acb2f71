/*
 * Holds a fixed set of job conditions: network, charging, idle, battery, storage, and content URI
 * triggers with their delays. The no-argument constructor gives the permissive default kept in
 * DEFAULT, and the full constructor takes every value. The copy constructor shares the other
 * instance's references. equals and hashCode read the same fields, comparing the network request
 * by the NetworkRequest inside its holder rather than by the holder itself.
 */
package unnamed;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

import android.net.NetworkRequest;

import java.util.Set;

public final class Constraints {
   public static final Constraints DEFAULT = new Constraints();
   /**
    * Wraps a possibly null NetworkRequest; the default wraps null.
    */
   public final NetworkRequestHolder networkRequest;
   public final NetworkType2 requiredNetworkType;
   public final boolean requiresCharging;
   public final boolean requiresDeviceIdle;
   public final boolean requiresBatteryNotLow;
   public final boolean requiresStorageNotLow;
   public final long contentTriggerUpdateDelayMillis;
   public final long contentTriggerMaxDelayMillis;
   public final Set contentUriTriggers;

   /**
    * Copies references, so the request holder and the trigger set are shared with other, not
    * duplicated.
    */
   public Constraints(Constraints other) {
      this.networkRequest = other.networkRequest;
      this.requiredNetworkType = other.requiredNetworkType;
      this.requiresCharging = other.requiresCharging;
      this.requiresDeviceIdle = other.requiresDeviceIdle;
      this.requiresBatteryNotLow = other.requiresBatteryNotLow;
      this.requiresStorageNotLow = other.requiresStorageNotLow;
      this.contentUriTriggers = other.contentUriTriggers;
      this.contentTriggerUpdateDelayMillis = other.contentTriggerUpdateDelayMillis;
      this.contentTriggerMaxDelayMillis = other.contentTriggerMaxDelayMillis;
   }

   /**
    * Stores each argument as given, with no checks or copies. A caller that later changes the Set
    * also changes this object's triggers, equality and hash.
    */
   public Constraints(NetworkRequestHolder networkRequest, NetworkType2 requiredNetworkType, boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long contentTriggerUpdateDelayMillis, long contentTriggerMaxDelayMillis, Set contentUriTriggers) {
      this.networkRequest = networkRequest;
      this.requiredNetworkType = requiredNetworkType;
      this.requiresCharging = requiresCharging;
      this.requiresDeviceIdle = requiresDeviceIdle;
      this.requiresBatteryNotLow = requiresBatteryNotLow;
      this.requiresStorageNotLow = requiresStorageNotLow;
      this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis;
      this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis;
      this.contentUriTriggers = contentUriTriggers;
   }

   public Constraints() {
      this.networkRequest = new NetworkRequestHolder(null);
      this.requiredNetworkType = NetworkType2.NOT_REQUIRED;
      this.requiresCharging = false;
      this.requiresDeviceIdle = false;
      this.requiresBatteryNotLow = false;
      this.requiresStorageNotLow = false;
      // Both trigger delays are -1 in the default; hashCode maps each -1 to 0.
      this.contentTriggerUpdateDelayMillis = -1L;
      this.contentTriggerMaxDelayMillis = -1L;
      this.contentUriTriggers = EmptySet.INSTANCE;
   }

   /**
    * Unwraps the holder; returns null when no request is set, as in the default.
    */
   public final NetworkRequest getRequiredNetworkRequest() {
      return (NetworkRequest)this.networkRequest.value;
   }

   public final boolean hasContentUriTriggers() {
      // XOR with true negates, so this is true only when at least one trigger URI is present.
      return this.contentUriTriggers.isEmpty() ^ true;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && Constraints.class.equals(other.getClass())) {
         Constraints that = (Constraints)other;
         if (this.requiresCharging != that.requiresCharging) {
            return false;
         } else if (this.requiresDeviceIdle != that.requiresDeviceIdle) {
            return false;
         } else if (this.requiresBatteryNotLow != that.requiresBatteryNotLow) {
            return false;
         } else if (this.requiresStorageNotLow != that.requiresStorageNotLow) {
            return false;
         } else if (this.contentTriggerUpdateDelayMillis != that.contentTriggerUpdateDelayMillis) {
            return false;
         } else if (this.contentTriggerMaxDelayMillis != that.contentTriggerMaxDelayMillis) {
            return false;
         } else if (!Intrinsics.areEqual(this.getRequiredNetworkRequest(), that.getRequiredNetworkRequest())) {
            return false;
         } else if (this.requiredNetworkType != that.requiredNetworkType) {
            return false;
         } else {
            return Intrinsics.areEqual(this.contentUriTriggers, that.contentUriTriggers);
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int result = this.requiredNetworkType.hashCode();
      // Standard multiply-by-31 fold, with each boolean counted as 1 or 0.
      result = (result * 31 + (this.requiresCharging ? 1 : 0)) * 31 + (this.requiresDeviceIdle ? 1 : 0);
      result = (result * 31 + (this.requiresBatteryNotLow ? 1 : 0)) * 31 + (this.requiresStorageNotLow ? 1 : 0);
      // Same folding as Long.hashCode. For -1, -1 ^ (-1 >>> 32) has all low 32 bits zero, so the
      // term adds 0.
      result = result * 31 + (int)(this.contentTriggerUpdateDelayMillis ^ this.contentTriggerUpdateDelayMillis >>> 32);
      result = result * 31 + (int)(this.contentTriggerMaxDelayMillis ^ this.contentTriggerMaxDelayMillis >>> 32);
      result = (result * 31 + this.contentUriTriggers.hashCode()) * 31;
      // A null request, as in the default, contributes 0.
      NetworkRequest request = this.getRequiredNetworkRequest();
      return result + (request != null ? request.hashCode() : 0);
   }

   @Override
   public final String toString() {
      // The network request is left out of this text, so two instances that differ only there
      // print alike.
      return "Constraints{requiredNetworkType=" + this.requiredNetworkType + ", requiresCharging=" + this.requiresCharging + ", requiresDeviceIdle=" + this.requiresDeviceIdle + ", requiresBatteryNotLow=" + this.requiresBatteryNotLow + ", requiresStorageNotLow=" + this.requiresStorageNotLow + ", contentTriggerUpdateDelayMillis=" + this.contentTriggerUpdateDelayMillis + ", contentTriggerMaxDelayMillis=" + this.contentTriggerMaxDelayMillis + ", contentUriTriggers=" + this.contentUriTriggers + ", }";
   }
}
