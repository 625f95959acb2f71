/*
 * Handles messages exchanged with an isolated DNS resolver process, with kind choosing which side
 * runs. Kind 0 treats the owner as the resolver service: it acts only inside the DNS process while
 * not destroyed, sending what 1 to the session handshake, 3 to request handling and 5 to shutdown.
 * Any other kind treats the owner as the client resolver: it accepts only messages from its own
 * uid, finds the pending request with the matching session id, and handles either a handshake
 * reply (what 2) or a result (what 4). Every path returns true, and exceptions are swallowed.
 */
package unnamed;

import kotlin.Result.Failure;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class IsolatedDnsHandler implements Handler.Callback {
   public final int kind;
   public final Object owner;

   public IsolatedDnsHandler(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final boolean handleMessage(Message message) {
      int kind = this.kind;
      Object owner = this.owner;
      switch (kind) {
         case 0: {
            DnsResolverService service = (DnsResolverService) owner;
            // Messages that arrive outside the DNS process or after destruction are consumed
            // without any action.
            if (service.isDnsProcess && !service.isDestroyed) {
               try {
                  Bundle data = message.getData();
                  int what = message.what;
                  if (what != 1) {
                     if (what != 3) {
                        if (what == 5) {
                           // Shutdown needs a valid session and a request id equal to the active
                           // one; with no active request the message is ignored.
                           if (service.isSessionValid(data)
                              && service.activeRequestId != null
                              && CheckUtils.equal(data.getString("request_id"), service.activeRequestId)) {
                              service.shutdown();
                           }
                        }
                     } else {
                        if (service.isSessionValid(data)) {
                           service.handleRequest(data);
                        }
                     }
                  } else {
                     service.handleSessionHandshake(data, message.replyTo);
                  }
               } catch (Exception ignored) {
               }
            }
            return true;
         }
         default: {
            IsolatedDnsResolver resolver = (IsolatedDnsResolver) owner;
            // Messages from any other uid are dropped but still reported as handled.
            if (message.sendingUid == android.os.Process.myUid()) {
               try {
                  Bundle data = message.getData();
                  String sessionId = data.getString("session_id");
                  Iterable sessions = (Iterable) resolver.sessions;
                  ArrayList pendingRequests = new ArrayList<>();
                  // Gathers the pending request of each session that has one, then takes the first
                  // whose session id equals the message's. If none matches, the message is
                  // ignored.
                  for (SessionEntry entry : (Iterable<SessionEntry>) sessions) {
                     PendingRequest4 pending = entry.pending;
                     if (pending != null) {
                        pendingRequests.add(pending);
                     }
                  }
                  Iterator iterator = pendingRequests.iterator();
                  Object found;
                  do {
                     if (!iterator.hasNext()) {
                        found = null;
                        break;
                     }
                     found = iterator.next();
                  } while (!CheckUtils.equal(((PendingRequest4) found).sessionId, sessionId));
                  PendingRequest4 request = (PendingRequest4) found;
                  if (request == null) {
                     return true;
                  }
                  AtomicBoolean cancelled = request.cancelled;
                  // A request that is no longer active ignores any further replies.
                  if (!IsolatedDnsResolver.isActive(request)) {
                     return true;
                  }
                  int what = message.what;
                  int i = 0;
                  if (what != 2) {
                     // A result is accepted only for what 4, and only when the request already has
                     // a recorded instance id equal to the message's.
                     if (what != 4 || request.instanceId == null || !CheckUtils.equal(data.getString("instance_id"), request.instanceId)) {
                        return true;
                     }
                     RequestCallback callback = request.callback;
                     // The callback must still exist, carry the same request id and not be
                     // cancelled; otherwise the result is dropped.
                     if (callback == null || !CheckUtils.equal(data.getString("request_id"), callback.requestId) || cancelled.get()) {
                        return true;
                     }
                     int errorKind = data.getInt("error_kind");
                     Serializable result;
                     // arg1 0 means success, and the bundle is deserialized, with any throwable
                     // wrapped as a Failure. Otherwise errorKind 1 becomes an UnknownHostException
                     // and any other kind a generic IOException.
                     if (message.arg1 == 0) {
                        try {
                           result = ResultDeserializer.deserialize(data);
                        } catch (Throwable error) {
                           result = new Failure(error);
                        }
                     } else {
                        IOException error = errorKind == 1
                              ? new UnknownHostException("Isolated system DNS lookup failed")
                              : new IOException("Isolated DNS resolver failed");
                        result = new Failure(error);
                     }
                     // i becomes 1 for a decoded non-failure result, or for a failure with
                     // errorKind 1 or 4. Anything else leaves it 0; for example, arg1 1 with
                     // errorKind 2 gives 0.
                     int arg1 = message.arg1;
                     if (arg1 == 0) {
                        i = !(result instanceof Failure) ? 1 : 0;
                     } else if (arg1 == 1 && (errorKind == 1 || errorKind == 4)) {
                        i = 1;
                     }
                     // The callback is detached before delivery, so a duplicate reply finds no
                     // callback and fails the check above.
                     request.callback = null;
                     callback.pendingTask = null;
                     // With i 0 the request is finished. With i 1 it is finished and flagged for
                     // retry only if its owner is retryable; otherwise it stays open.
                     if (i == 0) {
                        resolver.finishRequest(request);
                     } else if (request.owner.isRetryable()) {
                        request.needsRetry = true;
                        resolver.finishRequest(request);
                     }
                     // Cleanup runs before the result is delivered, and listeners are notified
                     // last.
                     resolver.cleanup();
                     callback.deliver(result);
                     resolver.notifyListeners();
                     return true;
                  }
                  // Handshake: the isolated process reports its instance id and pid
                  String instanceId = data.getString("instance_id");
                  // A handshake instance id must be 1 to 128 characters long. The loop scans each
                  // character, and an ISO control character breaks out to the failure path.
                  if (instanceId != null && instanceId.length() != 0 && instanceId.length() <= 128) {
                     while (true) {
                        if (i >= instanceId.length()) {
                           int arg1 = message.arg1;
                           // The reported pid must be positive and differ from this process's pid,
                           // and the request must not already have an instance id; otherwise the
                           // handshake fails.
                           if (arg1 > 0 && arg1 != android.os.Process.myPid() && request.instanceId == null) {
                              request.instanceId = instanceId;
                              request.pid = message.arg1;
                              // The request starts only if neither it nor its callback is
                              // cancelled and the resolver is not busy. Otherwise it is finished
                              // right away.
                              if (!cancelled.get()) {
                                 RequestCallback callback = request.callback;
                                 AtomicBoolean callbackCancelled;
                                 if ((callback == null || (callbackCancelled = callback.cancelled) == null || !callbackCancelled.get())
                                       && !resolver.busy.get()) {
                                    resolver.startRequest(request);
                                    return true;
                                 }
                              }
                              resolver.finishRequest(request);
                              return true;
                           }
                           break;
                        }
                        if (Character.isISOControl(instanceId.charAt(i))) {
                           break;
                        }
                        i++;
                     }
                  }
                  // Reached for a missing, empty, overlong or control-character id, a bad pid, or
                  // a repeated handshake.
                  IsolatedDnsResolver.fail(request, "Invalid isolated DNS handshake");
                  resolver.finishRequest(request);
                  return true;
               } catch (Exception ignored) {
               }
            }
            return true;
         }
      }
   }
}
