/*
 * Receives a Long value and runs one of three handlers chosen by kind. Kind 0 passes the value to
 * the shared ProgressTracker and copies it into an AtomicLong when VpnManager2 has the same value
 * stored for the key pair. Kind 1 serves V2RayProxyOnlyService and any other non-zero kind serves
 * V2RayVpnService. Both store the value in a holder and create the service's pending notification
 * task when nothing else is running under a key.
 */
package unnamed;

import android.app.Service;

import com.belvetec.ang.service.V2RayProxyOnlyService;
import com.belvetec.ang.service.V2RayVpnService;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

public final class VpnStartCallback implements kotlin.jvm.functions.Function1 {
   /**
    * Chooses the handler: 0 for progress, 1 for the proxy-only service, and anything else for the
    * VPN service.
    */
   public final int kind;
   /**
    * Holds a ProgressTarget for kind 0 and an hn3 holder for the service kinds.
    */
   public final Object state;
   public final Object owner;
   public final String key;
   /**
    * Holds an AtomicLong for kind 0 and an in3 holder for the service kinds.
    */
   public final Serializable extra;
   public final String secondaryKey;

   public VpnStartCallback(ProgressTarget state, String key, ServerSnapshot owner, String secondaryKey, AtomicLong extra) {
      this.kind = 0;
      this.state = state;
      this.key = key;
      this.owner = owner;
      this.secondaryKey = secondaryKey;
      this.extra = extra;
   }

   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0: {
            ProgressTarget target = (ProgressTarget)this.state;
            String key = this.key;
            ServerSnapshot snapshot = (ServerSnapshot)this.owner;
            String secondaryKey = this.secondaryKey;
            AtomicLong latest = (AtomicLong)this.extra;
            // A null or non-Long argument throws when unboxed.
            long longValue = (Long)value;
            // The tracker is updated even when there is no snapshot.
            ProgressTracker.shared.update(target, key, longValue);
            if (snapshot != null) {
               VpnManager2 manager = VpnManager2.INSTANCE;
               Long stored = VpnManager2.getStoredValue(key, secondaryKey);
               // For example, a stored value of 42 with an argument of 42 sets latest to 42, while
               // a stored value of null or 41 leaves latest unchanged.
               if (stored != null && stored.longValue() == longValue) {
                  latest.set(longValue);
               }
            }
            return kotlin.Unit.INSTANCE;
         }
         case 1: {
            hn3 valueRef = (hn3)this.state;
            V2RayProxyOnlyService service = (V2RayProxyOnlyService)this.owner;
            String key = this.key;
            in3 objectRef = (in3)this.extra;
            String secondaryKey = this.secondaryKey;
            long longValue = (Long)value;
            int mode = V2RayProxyOnlyService.startMode;
            // The value is stored before any check, so the holder always has the latest value even
            // when no task is created.
            valueRef.a = longValue;
            // A task is created only when the service has no pending key, no other service is
            // running, no running key is set, the key is not blank and the in3 holder is not
            // empty.
            if (kotlin.text.StringsKt.isBlank(service.pendingKey)) {
               VpnManager2 manager = VpnManager2.INSTANCE;
               Service running = VpnManager2.getRunningService();
               if (running == null || running == service) {
                  String activeKey = VpnManager2.getRunningKey();
                  if ((activeKey == null || kotlin.text.StringsKt.isBlank(activeKey)) && !kotlin.text.StringsKt.isBlank(key) && objectRef.a != null) {
                     Object notifications = ServiceNotifications.INSTANCE;
                     // Passes the value that was just stored in the holder, so the task receives
                     // the argument of this call.
                     service.pendingTask = ServiceNotifications.create(service, valueRef.a, key, secondaryKey);
                  }
               }
            }
            return kotlin.Unit.INSTANCE;
         }
         default: {
            hn3 valueRef = (hn3)this.state;
            V2RayVpnService service = (V2RayVpnService)this.owner;
            String key = this.key;
            in3 objectRef = (in3)this.extra;
            String secondaryKey = this.secondaryKey;
            long longValue = (Long)value;
            VpnServiceCompanion companion = V2RayVpnService.Companion;
            // Stores the value first, and then applies the same task conditions as the proxy-only
            // branch, to the VPN service.
            valueRef.a = longValue;
            if (kotlin.text.StringsKt.isBlank(service.pendingKey)) {
               VpnManager2 manager = VpnManager2.INSTANCE;
               Service running = VpnManager2.getRunningService();
               if (running == null || running == service) {
                  String activeKey = VpnManager2.getRunningKey();
                  if ((activeKey == null || kotlin.text.StringsKt.isBlank(activeKey)) && !kotlin.text.StringsKt.isBlank(key) && objectRef.a != null) {
                     Object notifications = ServiceNotifications.INSTANCE;
                     service.pendingTask = ServiceNotifications.create(service, valueRef.a, key, secondaryKey);
                  }
               }
            }
            return kotlin.Unit.INSTANCE;
         }
      }
   }

   public VpnStartCallback(hn3 valueRef, Service service, String key, in3 objectRef, String secondaryKey, int kind) {
      this.kind = kind;
      this.state = valueRef;
      this.owner = service;
      this.key = key;
      this.extra = objectRef;
      this.secondaryKey = secondaryKey;
   }
}
