/*
 * Decides the result of a VPN stop request identified by a token, returning CONFIRMED, PENDING or
 * SUPERSEDED. It first checks for a newer confirmed stop, then for an existing outcome record, and
 * otherwise stores a pending record. Next it consults the daemon state, the interface state and
 * timing to see whether the stop can complete. Finally it records completion through a chain of
 * persisted writes, and the failure of any write leaves the result PENDING.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.belvetec.ang.handler.ProfileManager;

public final class VpnStopTask implements Clock {
    public final long $serviceStartElapsedRealtime;
    /**
     * Set to true only when a newer confirmed stop already exists.
     */
    public final Ref $dirty;

    public final String $stopToken;

    public final Long $intentSequence;

    public final Context $context;
    public VpnStopTask(String stopToken, Ref dirty, Long intentSequence, Context context, long serviceStartElapsedRealtime) {
        this.$stopToken = stopToken;
        this.$dirty = dirty;
        this.$intentSequence = intentSequence;
        this.$context = context;
        this.$serviceStartElapsedRealtime = serviceStartElapsedRealtime;
    }

    @Override // unnamed.Clock
    public final Object invoke() {
        VpnManager2 vpnManager2 = VpnManager2.INSTANCE;
        String token = this.$stopToken;
        boolean hasConfirmedStopNewer = VpnManager2.hasConfirmedStopNewer(token);
        StopStatus confirmed = StopStatus.CONFIRMED;
        if (hasConfirmedStopNewer) {
            this.$dirty.value = true;
            return confirmed;
        }
        PersistedVpnStopOutcome stopOutcomeRecord = VpnManager2.getStopOutcomeRecord(token);
        StopStatus superseded = StopStatus.SUPERSEDED;
        Long intentSequence = this.$intentSequence;
        // The request counts as SUPERSEDED when it has no outcome record, no stored intent
        // sequence and no passed sequence, or when isStaleStart reports the start as stale.
        if ((stopOutcomeRecord != null || VpnManager2.getStopIntentSequence(token) != null || intentSequence != null) && !VpnManager2.isStaleStart(token, intentSequence)) {
            PersistedVpnStopOutcome stopOutcomeRecord2 = VpnManager2.getStopOutcomeRecord(token);
            RecordState recordState = stopOutcomeRecord2 != null ? stopOutcomeRecord2.state : null;
            StopStatus pending = StopStatus.PENDING;
            if (recordState == RecordState.SUCCESS) {
                long sequence = stopOutcomeRecord2.sequence;
                // The latest confirmed sequence only ever moves forward. For example, stored 5 and
                // record 7 writes 7, and a failed write gives PENDING. Stored 9 with record 7
                // returns CONFIRMED without writing.
                if (sequence > 0L
                        && ProfileManager.getSettingsStorage().getLong(0L, "vpn_latest_confirmed_stop_sequence") < sequence
                        && !ProfileManager.setLong(sequence, "vpn_latest_confirmed_stop_sequence")) {
                    return pending;
                }
                return confirmed;
            }
            // The pending record is written before any checks, and failing to write it stops here
            // with PENDING.
            if (!VpnManager2.persistStopOutcome(token, RecordState.PENDING, null)) {
                Log.e("Shadowrocket", "Failed to persist pending VPN stop request");
                return pending;
            }
            PersistedVpnStopOutcome stopOutcomeRecord3 = VpnManager2.getStopOutcomeRecord(token);
            if (stopOutcomeRecord3 == null) {
                return pending;
            }
            ServiceState2 daemonState = VpnManager2.getDaemonState();
            // An unknown interface state (null) counts as active, which keeps the request PENDING
            // unless the daemon is stopped.
            boolean vpnActive = true;
            Boolean interfaceUp = VpnManager2.isVpnInterfaceUp(this.$context);
            if (interfaceUp != null) {
                vpnActive = interfaceUp;
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long stopSequence = stopOutcomeRecord3.sequence;
            ProfileManager profileManager = ProfileManager.INSTANCE;
            long latestStartSequence = ProfileManager.getSettingsStorage().getLong(0L, "vpn_latest_start_sequence");
            long serviceStart = this.$serviceStartElapsedRealtime;
            ServiceState2 stopped = ServiceState2.STOPPED;
            // A stop at least 500 ms after this service started, with no newer start, skips the daemon checks
            daemonCheck:
            {
                if (serviceStart > 0L && stopSequence > 0L && latestStartSequence <= stopSequence) {
                    // Negative gaps are clamped to 0. For example, a service start at 1000 ms and
                    // now at 1400 ms gives 400 ms, which is under 500, so the daemon checks run.
                    long sinceStart = elapsedRealtime - serviceStart;
                    if ((sinceStart < 0L ? 0L : sinceStart) >= 500L) {
                        break daemonCheck;
                    }
                }
                long startRequestedAt = ProfileManager.getSettingsStorage().getLong(0L, "vpn_daemon_start_requested_at");
                long now = System.currentTimeMillis();
                // A daemon that is not stopped keeps the request PENDING while the interface is
                // up. A STARTING daemon also keeps it PENDING if its start was requested under 25
                // s ago, for example 10000 ms ago. A stopped daemon falls through to completion.
                if (daemonState != stopped) {
                    if (vpnActive) {
                        return pending;
                    }
                    if (daemonState == ServiceState2.STARTING && startRequestedAt > 0L) {
                        long sinceRequest = now - startRequestedAt;
                        if ((sinceRequest >= 0L ? sinceRequest : 0L) < 25000L) {
                            return pending;
                        }
                    }
                }
            }
            // The writes run in a fixed order: clear the running server, persist STOPPED, then
            // record SUCCESS and the last confirmed token. The first failure returns PENDING and
            // skips the remaining writes.
            if (!ProfileManager.setString("running_server_guid", "")) {
                return pending;
            }
            if (!VpnManager2.persistDaemonState(stopped)) {
                return pending;
            }
            if (VpnManager2.persistStopOutcome(token, RecordState.SUCCESS, null) && ProfileManager.setString("last_confirmed_stop_token", token)) {
                return confirmed;
            }
            return pending;
        }
        return superseded;
    }
}
