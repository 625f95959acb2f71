/*
 * Decides, for one service and one request sequence, whether a VPN stop request has been
 * superseded by a later start. Kind 0 returns a Boolean; any other kind returns a StopDecision and
 * tries a cleanup when the request is not stale. Both compute the latest stop as the largest of
 * the persisted confirmed stop, the highest pending stop sequence and the latest stop recorded
 * since the request. That value is forced to Long.MAX_VALUE when any pending stop lacks a positive
 * sequence. BaseMessage.isStale then compares the request against the latest start and the latest
 * stop.
 */
package unnamed;

import android.app.Service;

import com.belvetec.ang.handler.ProfileManager;

import java.util.Collection;
import java.util.Iterator;

public final class ServiceStopDecider implements Clock {
    /**
     * 0 selects the Boolean check; every other value selects the full StopDecision path.
     */
    public final int kind;
    /**
     * Sequence of the request being judged; it is passed to isStale and findLatestStopSince.
     */
    public final long sequence;
    public final Service service;

    public ServiceStopDecider(long sequence, Service service, int kind) {
        this.kind = kind;
        this.sequence = sequence;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // True only when the daemon responds, the request is stale, and the latest start
                // target matches this service's class name.
                long requestSequence = this.sequence;
                Service currentService = this.service;
                VpnManager2 vpnManager2 = VpnManager2.INSTANCE;
                Iterable iterable = (Iterable) VpnManager2.getStopOutcomes();
                boolean unsequenced = false;
                // An empty collection skips the scan; an iterable that is not a Collection is
                // always walked.
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    for (Object operation : iterable) {
                        // Any sequence of 0 or below counts as unsequenced and ends the scan.
                        if (((PendingVpnStopOperation) operation).sequence <= 0L) {
                            unsequenced = true;
                            break;
                        }
                    }
                }
                long latestStop;
                if (unsequenced) {
                    // A pending stop without a sequence number counts as the latest stop.
                    latestStop = Long.MAX_VALUE;
                } else {
                    ProfileManager stopProfileManager = ProfileManager.INSTANCE;
                    long confirmedStop = ProfileManager.getSettings().getLong(0L, "vpn_latest_confirmed_stop_sequence");
                    Long maxPending = null;
                    Iterator iterator = iterable.iterator();
                    if (iterator.hasNext()) {
                        maxPending = ((PendingVpnStopOperation) iterator.next()).sequence;
                        while (iterator.hasNext()) {
                            Long candidate = ((PendingVpnStopOperation) iterator.next()).sequence;
                            if (maxPending.compareTo(candidate) < 0) {
                                maxPending = candidate;
                            }
                        }
                    }
                    // Example: pending sequences 5, 9 and 7 give maxPending 9; with a confirmed
                    // stop of 8 and no stop since the request, latestStop = max(8, max(9, 0)) = 9.
                    long pendingStop = maxPending != null ? maxPending.longValue() : 0L;
                    Long latestSince = VpnManager2.findLatestStopSince(requestSequence);
                    latestStop = Math.max(confirmedStop, Math.max(pendingStop, latestSince != null ? latestSince.longValue() : 0L));
                }
                ProfileManager profileManager = ProfileManager.INSTANCE;
                long startSequence = ProfileManager.getSettings().getLong(0L, "vpn_latest_start_sequence");
                PersistedVpnStartTarget startTarget = VpnManager2.getLatestStartTarget();
                String serviceName = currentService.getClass().getName();
                // isDaemonResponsive runs first, so the other checks are skipped when it returns
                // false.
                return VpnManager2.isDaemonResponsive() && BaseMessage.isStale(requestSequence, startSequence, latestStop)
                        && BaseMessage.matchesStart(startSequence, startTarget, serviceName);
            }
            default: {
                long requestSequence = this.sequence;
                Service currentService = this.service;
                ProfileManager profileManager = ProfileManager.INSTANCE;
                // Start and confirmed-stop sequences are read before the pending stops are
                // scanned.
                long startSequence = ProfileManager.getSettings().getLong(0L, "vpn_latest_start_sequence");
                long confirmedStop = ProfileManager.getSettings().getLong(0L, "vpn_latest_confirmed_stop_sequence");
                VpnManager2 vpnManager2 = VpnManager2.INSTANCE;
                Iterable iterable = (Iterable) VpnManager2.getStopOutcomes();
                boolean unsequenced = false;
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    for (Object operation : iterable) {
                        if (((PendingVpnStopOperation) operation).sequence <= 0L) {
                            unsequenced = true;
                            break;
                        }
                    }
                }
                long latestStop;
                if (unsequenced) {
                    // A pending stop without a sequence number counts as the latest stop.
                    latestStop = Long.MAX_VALUE;
                } else {
                    Long maxPending = null;
                    Iterator iterator = iterable.iterator();
                    if (iterator.hasNext()) {
                        maxPending = ((PendingVpnStopOperation) iterator.next()).sequence;
                        while (iterator.hasNext()) {
                            Long candidate = ((PendingVpnStopOperation) iterator.next()).sequence;
                            if (maxPending.compareTo(candidate) < 0) {
                                maxPending = candidate;
                            }
                        }
                    }
                    long pendingStop = maxPending != null ? maxPending.longValue() : 0L;
                    Long latestSince = VpnManager2.findLatestStopSince(requestSequence);
                    latestStop = Math.max(confirmedStop, Math.max(pendingStop, latestSince != null ? latestSince.longValue() : 0L));
                }
                StopDecision decision;
                // When the request is stale, it is SUPERSEDED_SAME_SERVICE only if the daemon also
                // responds and the start target matches this class name; otherwise it is
                // SUPERSEDED_OTHER_SERVICE.
                if (BaseMessage.isStale(requestSequence, startSequence, latestStop)) {
                    PersistedVpnStartTarget startTarget = VpnManager2.getLatestStartTarget();
                    String serviceName = currentService.getClass().getName();
                    decision = VpnManager2.isDaemonResponsive() && BaseMessage.isStale(requestSequence, startSequence, latestStop)
                            && BaseMessage.matchesStart(startSequence, startTarget, serviceName)
                            ? StopDecision.SUPERSEDED_SAME_SERVICE
                            : StopDecision.SUPERSEDED_OTHER_SERVICE;
                } else {
                    // Records the hosted service only when it is a different instance from this
                    // one.
                    VpnServiceHost vpnServiceHost = (VpnServiceHost) VpnManager2.serviceHolder.value;
                    Service otherService = null;
                    if (vpnServiceHost != null) {
                        Service hostedService = vpnServiceHost.getService();
                        if (hostedService != currentService) {
                            otherService = hostedService;
                        }
                    }
                    // Only a true result from stopOnFailure stops that other instance, through
                    // onComplete when it implements Completion or stopSelf otherwise, and gives
                    // CLEANED. A false result gives FAILED and leaves the other instance running.
                    if (VpnManager2.stopOnFailure(vpnManager2, currentService, null, 6)) {
                        if (otherService != null) {
                            if (otherService instanceof Completion) {
                                ((Completion) otherService).onComplete();
                            } else {
                                otherService.stopSelf();
                            }
                        }
                        decision = StopDecision.CLEANED;
                    } else {
                        decision = StopDecision.FAILED;
                    }
                }
                return decision;
            }
        }
    }
}
