/*
 * Receives VPN broadcasts and routes each one by its integer "key" extra into actions on the
 * shared VpnConnectionManager. Some keys launch coroutines in the manager's ViewModel scope, some
 * send coroutine objects to its errorEvents channel, and some update its fields or value holders
 * directly. Start confirmations and speed-test results are first checked against the manager's
 * transaction state, operation token and batch token, so stale broadcasts are dropped. Every value
 * handed on is read from the manager when the broadcast arrives, not when the coroutine later
 * runs.
 */
package unnamed;

import kotlin.Result.Failure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.io.Serializable;

public final class VpnActionReceiver extends BroadcastReceiver {
    /**
     * Shared with the coroutines launched below; this receiver also writes some of its fields,
     * such as lastUpdateTime, lastStartTime and nodeCount, directly on the broadcast thread.
     */
    public final VpnConnectionManager controller;

    public VpnActionReceiver(VpnConnectionManager vpnConnectionManager) {
        this.controller = vpnConnectionManager;
    }

    /**
     * A null intent or an unknown key does nothing; a missing key extra reads as 0, which matches
     * no branch.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent it = intent;
        // The two states in which a start transaction counts as in progress; keys 11 and 31 only
        // confirm a start while the manager is in one of them.
        VpnState vpnState = VpnState.NODE_SWITCH_STARTING;
        VpnState vpnState2 = VpnState.DIRECT_STARTING;
        if (it != null) {
            int key = it.getIntExtra("key", 0);
            // The counter is bumped for these five keys before any filtering, so it also counts
            // broadcasts that a branch below then ignores, such as a stale key 31 confirmation.
            if (key == 11 || key == 12 || key == 31 || key == 32 || key == 41) {
                this.controller.lastUpdateTime += 1L;
            }
            if (key == 11) {
                String content = it.getStringExtra("content");
                // An empty default keeps equals and isBlank from seeing null; an empty value never
                // matches the transaction target below.
                if (content == null) {
                    content = "";
                }
                VpnConnectionManager vpnConnectionManager = this.controller;
                // While transitioning, only content that equals a non-blank transaction target
                // guid, in one of the two start states, confirms the start; anything else is
                // dropped.
                if (vpnConnectionManager.isTransitioning()) {
                    VpnState sTransactionState = vpnConnectionManager.currentTransactionState();
                    if ((sTransactionState == vpnState2 || sTransactionState == vpnState) && content.equals(vpnConnectionManager.getTransactionTargetGuid()) && !StringUtils.isBlank(content)) {
                        // Token, sequence and state are read from the manager now, so the check is
                        // tied to the transaction that is current when the broadcast arrives.
                        vpnConnectionManager.onStartConfirmed(content);
                        return;
                    }
                    return;
                } else if (!vpnConnectionManager.isTransitioning()) {
                    // When idle, the manager takes the running state from the service.
                    vpnConnectionManager.onServiceState(true);
                    return;
                } else {
                    return;
                }
            } else if (key == 12) {
                // Key 12: the service stopped; the manager takes the stopped state.
                this.controller.onServiceState(false);
                return;
            } else if (key == 41) {
                // Key 41 stops directly through tryStopIntent during a transition, on the
                // receiver's thread; otherwise the manager takes the stopped state.
                String stringExtra = it.getStringExtra("content");
                if (stringExtra == null) {
                    stringExtra = "";
                }
                VpnConnectionManager vpnConnectionManager2 = this.controller;
                if (vpnConnectionManager2.isTransitioning()) {
                    vpnConnectionManager2.tryStopIntent(stringExtra);
                } else {
                    vpnConnectionManager2.onServiceState(false);
                }
            } else {
                if (key == 31) {
                    // Key 31 carries an operation token and a server guid; missing extras become
                    // empty strings so the comparisons below never see null.
                    String stringExtra2 = it.getStringExtra("vpn_operation_token");
                    if (stringExtra2 == null) {
                        stringExtra2 = "";
                    }
                    String stringExtra3 = it.getStringExtra("vpn_server_guid");
                    if (stringExtra3 == null) {
                        stringExtra3 = "";
                    }
                    // Without a token the broadcast is handled like key 11 when idle: a tile
                    // refresh for the guid, or nothing while a transition runs.
                    if (StringUtils.isBlank(stringExtra2)) {
                        VpnConnectionManager vpnConnectionManager3 = this.controller;
                        if (!vpnConnectionManager3.isTransitioning()) {
                            vpnConnectionManager3.onServiceState(true);
                            return;
                        }
                        return;
                    }
                    VpnConnectionManager vpnConnectionManager4 = this.controller;
                    VpnState sTransactionState2 = vpnConnectionManager4.currentTransactionState();
                    String startOperationToken = vpnConnectionManager4.getStartOperationToken();
                    String transactionTargetGuid = vpnConnectionManager4.getTransactionTargetGuid();
                    // A confirmation is accepted only when the state is one of the two start
                    // states, the manager's token and target guid are both non-blank, and both
                    // equal the extras exactly; e.g. token "a" with guid "g2" while the target is
                    // "g1" is logged and ignored.
                    if ((sTransactionState2 == vpnState2 || sTransactionState2 == vpnState) && !StringUtils.isBlank(startOperationToken) && !StringUtils.isBlank(transactionTargetGuid) && stringExtra2.equals(startOperationToken) && stringExtra3.equals(transactionTargetGuid)) {
                        vpnConnectionManager4.onStartConfirmed(stringExtra3);
                    } else {
                        Log.w("Shadowrocket", "Ignoring stale VPN start confirmation");
                    }
                } else if (key == 32) {
                    // Key 32: the start failed; the manager gets a copy of the intent rather than
                    // the broadcast instance.
                    Intent intent2 = new Intent(it);
                    this.controller.onStartFailed(intent2);
                } else if (key == 61) {
                    // Key 61 builds start information only when the intent carries a start
                    // sequence; otherwise the content names the started server.
                    DelaySnapshot startInfo;
                    if (it.hasExtra("vpn_start_sequence")) {
                        String serverGuid = it.getStringExtra("vpn_server_guid");
                        if (serverGuid == null) {
                            serverGuid = "";
                        }
                        // The server guid defaults to an empty string, and -1 is the fallback if
                        // the sequence extra cannot be read as a long.
                        long startSequence = it.getLongExtra("vpn_start_sequence", -1L);
                        // a negative request count means the extra carried no usable value
                        Long requestCount = null;
                        if (it.hasExtra("vpn_start_stop_request_count")) {
                            long count = it.getLongExtra("vpn_start_stop_request_count", -1L);
                            if (count >= 0L) {
                                requestCount = count;
                            }
                        }
                        startInfo = new DelaySnapshot(serverGuid, startSequence, requestCount);
                    } else {
                        startInfo = null;
                    }
                    // Unlike the other keys, this content is passed on as is and may be null.
                    String content2 = it.getStringExtra("content");
                    VpnConnectionManager vpnConnectionManager7 = this.controller;
                    String confirmedGuid = startInfo != null ? startInfo.serverGuid : content2 != null ? content2 : "";
                    VpnState sTransactionState3 = vpnConnectionManager7.currentTransactionState();
                    if (vpnConnectionManager7.isTransitioning() && (sTransactionState3 == vpnState2 || sTransactionState3 == vpnState) && !StringUtils.isBlank(confirmedGuid) && confirmedGuid.equals(vpnConnectionManager7.getTransactionTargetGuid())) {
                        vpnConnectionManager7.onStartConfirmed(confirmedGuid);
                    } else {
                        Log.w("Shadowrocket", "Ignoring stale VPN start confirmation");
                    }
                } else if (key == 67) {
                    // Key 67 publishes non-null content to the holder behind connectedLazy; a
                    // missing extra leaves its current value in place.
                    String stringExtra4 = intent.getStringExtra("content");
                    if (stringExtra4 != null) {
                        this.controller.connectedLazy.getValue().setValue(stringExtra4);
                    }
                } else if (key == 71) {
                    // On API 33 and newer the typed lookup returns null for other types; on older
                    // versions the instanceof check below does the same filtering.
                    Serializable parcelableExtra = Build.VERSION.SDK_INT >= 33 ? intent.getSerializableExtra("content", Pair3.class) : intent.getSerializableExtra("content");
                    Pair3 pair = parcelableExtra instanceof Pair3 ? (Pair3) parcelableExtra : null;
                    if (pair != null) {
                        String stringExtra5 = intent.getStringExtra("speed_test_batch_id");
                        String current = this.controller.lastStopToken;
                        // Blank batch ids count as absent, and an absent id is always accepted. A
                        // present id is rejected only when lastStopToken is non-blank and
                        // different: batch "b1" against token "b2" is dropped, against a null or
                        // empty token it passes.
                        if (stringExtra5 == null || stringExtra5.length() <= 0) {
                            stringExtra5 = null;
                        }
                        boolean z = true;
                        if (stringExtra5 != null) {
                            if (current == null || current.length() <= 0) {
                                current = null;
                            }
                            if (current != null) {
                                z = stringExtra5.equals(current);
                            }
                        }
                        if (z) {
                            // pair.first must be a String guid and pair.second a Number, or these
                            // casts throw.
                            String str = (String) pair.first;
                            long longValue = ((Number) pair.second).longValue();
                            String stringExtra6 = intent.getStringExtra("speed_test_batch_id");
                            // Same non-empty test as the filter above, read again from the intent.
                            boolean isBatch = stringExtra6 != null && stringExtra6.length() > 0;
                            Long valueOf;
                            // For a batch the Long passed on comes from fastestNode.second and may
                            // be null; otherwise it is the manager's startSequence.
                            if (isBatch) {
                                Pair3 fastest = this.controller.fastestNode;
                                valueOf = fastest != null ? (Long) fastest.second : null;
                            } else {
                                valueOf = this.controller.startSequence;
                            }
                            DelaySnapshot delaySnapshot;
                            // A batch reuses fastestNode.first only if its serverGuid equals the
                            // result's guid, else null. A single test builds a new DelaySnapshot
                            // from the intent's sequence, falling back to activeStartInfo.sequence
                            // and then -1, with the same non-negative rule for the request count
                            // as key 61.
                            if (isBatch) {
                                Pair3 fastest = this.controller.fastestNode;
                                if (fastest != null) {
                                    delaySnapshot = (DelaySnapshot) fastest.first;
                                    if (delaySnapshot == null || !CheckUtils.areEqual(delaySnapshot.serverGuid, str)) {
                                        delaySnapshot = null;
                                    }
                                } else {
                                    delaySnapshot = null;
                                }
                            } else {
                                long j;
                                if (intent.hasExtra("vpn_start_sequence")) {
                                    j = intent.getLongExtra("vpn_start_sequence", -1L);
                                } else {
                                    j = this.controller.startSequence;
                                }
                                Long requestCount = null;
                                if (intent.hasExtra("vpn_start_stop_request_count")) {
                                    long count = intent.getLongExtra("vpn_start_stop_request_count", -1L);
                                    if (count >= 0L) {
                                        requestCount = count;
                                    }
                                }
                                delaySnapshot = new DelaySnapshot(str, j, requestCount);
                            }
                            VpnConnectionManager vpnConnectionManager8 = this.controller;
                            vpnConnectionManager8.onSpeedTestResult(str, longValue, delaySnapshot, isBatch, valueOf);
                        }
                    }
                } else if (key == 74) {
                    // Key 74 is stricter than key 71: the batch id and lastStopToken must both be
                    // non-blank and equal, so a result without a batch id is always ignored.
                    String stringExtra7 = it.getStringExtra("speed_test_batch_id");
                    String current2 = this.controller.lastStopToken;
                    if (stringExtra7 == null || stringExtra7.length() <= 0) {
                        stringExtra7 = null;
                    }
                    if (current2 == null || current2.length() <= 0) {
                        current2 = null;
                    }
                    if (stringExtra7 != null && current2 != null && stringExtra7.equals(current2)) {
                        // A missing or non-Boolean content extra counts as false.
                        Serializable parcelableExtra2 = Build.VERSION.SDK_INT >= 33 ? intent.getSerializableExtra("content", Boolean.class) : intent.getSerializableExtra("content");
                        Boolean bool = parcelableExtra2 instanceof Boolean ? (Boolean) parcelableExtra2 : null;
                        if (bool == null) {
                            bool = false;
                        }
                        boolean booleanValue = bool.booleanValue();
                        boolean booleanExtra = it.getBooleanExtra("speed_test_batch_failed", false);
                        boolean booleanExtra2 = it.getBooleanExtra("speed_test_batch_initialization_failed", false);
                        // Failure path: content false with either failure flag set. The
                        // accumulated lastStartTime and nodeCount are read, then zeroed before the
                        // batch ends so the next batch starts from zero.
                        if (!booleanValue && (booleanExtra || booleanExtra2)) {
                            long lastStartTime = this.controller.lastStartTime;
                            int nodeCount = this.controller.nodeCount;
                            this.controller.lastStartTime = 0L;
                            this.controller.nodeCount = 0;
                            VpnConnectionManager vpnConnectionManager5 = this.controller;
                            vpnConnectionManager5.onSpeedTestBatchDone(false, lastStartTime, nodeCount);
                        } else if (booleanValue) {
                            // Success ends the batch with the same reset totals; false content
                            // without a failure flag changes nothing.
                            long lastStartTime2 = this.controller.lastStartTime;
                            int nodeCount2 = this.controller.nodeCount;
                            this.controller.lastStartTime = 0L;
                            this.controller.nodeCount = 0;
                            VpnConnectionManager vpnConnectionManager6 = this.controller;
                            vpnConnectionManager6.onSpeedTestBatchDone(true, lastStartTime2, nodeCount2);
                        }
                    }
                } else if (key == 81) {
                    // Key 81: the manager reloads its server snapshot.
                    VpnConnectionManager.refreshServerSnapshot(this.controller);
                }
            }
        }
    }
}
