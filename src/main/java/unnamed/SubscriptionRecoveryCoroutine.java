/*
 * Runs one of four suspend-style checks for a subscription against the VPN manager's shared state,
 * chosen by caseIndex. Case 0 tests whether a running tunnel still has a live service, guarding
 * against concurrent changes. Case 1 drives a locked stop with forced fallbacks and then verifies
 * it. Cases 2 and 3 both report whether the profile is live. invoke always runs a fresh copy made
 * by create.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public final class SubscriptionRecoveryCoroutine extends SuspendLambda2 implements SuspendFunction2 {

    /**
     * create passes this on, so the copy runs the same branch.
     */
    public final int caseIndex;

	public final String subscriptionId;
	public final VpnConnectionManager host;

	/**
	 * This constructor always selects case 0.
	 */
	public SubscriptionRecoveryCoroutine( final String subscriptionId, final VpnConnectionManager host, final CoroutineContinuation continuation ) {
		super( 2, continuation );
		caseIndex = 0;
		this.subscriptionId = subscriptionId;
		this.host = host;
	}

	public SubscriptionRecoveryCoroutine( final VpnConnectionManager host, final String subscriptionId, final CoroutineContinuation continuation, final int caseIndex ) {
		super( 2, continuation );
		this.caseIndex = caseIndex; 
		this.host = host;
		this.subscriptionId = subscriptionId;
	}

	/**
	 * Case 0 goes through the first constructor. Index 1 maps to 1, 2 maps to 2, and any other
	 * value collapses to 3.
	 */
	@Override
	public final CoroutineContinuation create( final CoroutineContinuation completion, final Object obj ) {
        return switch (caseIndex) {
            case 0 ->
                new SubscriptionRecoveryCoroutine(subscriptionId, host, completion);
            case 1 ->
				new SubscriptionRecoveryCoroutine( host, subscriptionId, completion, 1 );
            case 2 ->
				new SubscriptionRecoveryCoroutine( host, subscriptionId, completion, 2 );
            default ->
				new SubscriptionRecoveryCoroutine( host, subscriptionId, completion, 3 );
        };
	}

	@Override
	public final Object invoke( final Object obj, final Object obj2 ) {
		// Every case does the same thing: it builds a fresh instance with obj2 as the completion
		// and runs it with Unit. obj must be a CoroutineScope for the cast to pass.
		return switch (caseIndex) {
            case 0 ->
                    ((SubscriptionRecoveryCoroutine) create((CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            case 1 ->
                    ((SubscriptionRecoveryCoroutine) create((CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            case 2 ->
                    ((SubscriptionRecoveryCoroutine) create((CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            default ->
				((SubscriptionRecoveryCoroutine) create( (CoroutineContinuation) obj2, (CoroutineScope) obj )).invokeSuspend( Unit.INSTANCE );
        };
   }

	@Override
	public final Object invokeSuspend(final Object result) {
        return switch (caseIndex) {
            case 0 -> {
                // Returns null unless the subscription is running. The sequence and stop counter
                // are sampled before the service check so that changes made during it are caught.
                CoroutineUtils.throwOnFailure(result);
                VpnManager2 vpnManager2 = VpnManager2.INSTANCE;
                long latestSequence = VpnManager2.getLatestSequence();
                long stopRequestCount = VpnManager2.getStopRequestCount();
                if (VpnManager2.isRunningFor(subscriptionId)) {
                    Application application = host.application;
                    boolean stale = VpnManager2.hasLiveVpnService(application);
					// give up if anything changed while the service was checked
					if (latestSequence != VpnManager2.getLatestSequence()) {
						yield null;
					}

					if (stopRequestCount != VpnManager2.getStopRequestCount()) {
						yield null;
					}

					if (!VpnManager2.isRunningFor(subscriptionId)) {
						yield null;
					}

					// Selection state is refreshed and the service check returned only when
					// nothing changed.
					host.refreshSelectionState();
					yield stale;
				}
				yield null;
			}
            case 1 -> {
			    CoroutineUtils.throwOnFailure(result);
			    VpnManager2 manager = VpnManager2.INSTANCE;
			    Context context = host.application;
			    boolean confirmed = false;
			    // A blank id skips all work and yields false.
			    if (!StringUtils.isBlank(subscriptionId)) {
			        Context ctx = context.getApplicationContext();
			        CloseableUtil lockOutcome = TaskRunner.run(new LockedTask(5, ctx, subscriptionId));
			        boolean locked = lockOutcome instanceof ValueResult;
			        int ordinal;
			        // When the lock was taken, ordinal 1 confirms the stop, ordinal 2 leaves it
			        // unconfirmed, and any other nonzero ordinal reports an unexpected branch and
			        // yields null. Ordinal 0 or a lock not taken falls into the forced path.
			        if (locked && (ordinal = ((StopStatus) ((ValueResult) lockOutcome).value).ordinal()) != 0) {
			            if (ordinal != 1) {
			                if (ordinal != 2) {
			                    ErrorReporter.unexpectedBranch();
			                    yield null;
			                }
			            } else {
			                confirmed = true;
			            }
			        } else {
			            Boolean stopped;
			            if (locked) {
			                // A second locked task supplies the stop outcome. A lock timeout
			                // instead forces the stop with false, and any other failure yields
			                // null.
			                CloseableUtil forcedRead = TaskRunner.run(new LockedTask(6, ctx, subscriptionId));
			                if (forcedRead instanceof ValueResult) {
			                    stopped = (Boolean) ((ValueResult) forcedRead).value;
			                } else {
			                    if (!forcedRead.equals(LockTimeout.INSTANCE)) {
			                        ErrorReporter.unexpectedBranch();
			                        yield null;
			                    }
			                    Log.w("TunnelApp",
			                            "Subscription lock held past 5000ms; forcing the timed-out stop on an unlocked read");
			                    stopped = VpnManager2.forceTimedOutStop(ctx, subscriptionId, false);
			                }
			            } else {
			                Log.w("TunnelApp",
			                        "Subscription lock held past 5000ms; forcing the timed-out stop on an unlocked read");
			                // Lock not taken: the forced stop is called with true.
			                stopped = VpnManager2.forceTimedOutStop(ctx, subscriptionId, true);
			            }
			            // Null means a newer start superseded the stop, so verification is skipped
			            // and false is returned.
			            if (stopped == null) {
			                Log.w("TunnelApp", "Skipping forced stop recovery: a newer start supersedes the stop");
			            } else {
			                if (stopped) {
			                    // Records when a stop went through, keyed by subscription, on the
			                    // monotonic clock.
			                    VpnManager2.inFlightStarts.put(subscriptionId, SystemClock.elapsedRealtime());
			                }
			                // The stop counts as confirmed only when a third locked task reports
			                // CONFIRMED.
			                CloseableUtil verification = TaskRunner.run(new LockedTask(8, ctx, subscriptionId));
			                if (verification instanceof ValueResult && ((ValueResult) verification).value == StopStatus.CONFIRMED) {
			                    confirmed = true;
			                }
			            }
			        }
			    }
			    yield confirmed;
             }
            case 2 -> {
				CoroutineUtils.throwOnFailure(result);
				VpnManager2 vpnManager2 = VpnManager2.INSTANCE;
				Application application = host.application;
				// Cases 2 and 3 run the same profile check.
				yield VpnManager2.isProfileLive(application, subscriptionId);
            }
            default -> {
			    CoroutineUtils.throwOnFailure( result );
			    VpnManager2 vpnManager2 = VpnManager2.INSTANCE;
			    Application application = host.application;
			    yield VpnManager2.isProfileLive(application, subscriptionId);
            }
        };
	}
}
