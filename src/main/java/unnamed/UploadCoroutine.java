/*
 * Wraps one ping-results report for a host as a one-argument suspend lambda. invoke copies the
 * captured host, timestamp and mode onto a new continuation and runs it at once.
 */
package unnamed;

import kotlin.Unit;
public final class UploadCoroutine extends SuspendLambda2 implements SuspendFunction1 {


	public final VpnConnectionManager host;
	public final long timestamp;
	public final int mode;

	public UploadCoroutine( final VpnConnectionManager host, final long timestamp, final int mode, final CoroutineContinuation continuation ) {
		super( 1, continuation );
		this.host = host;
		this.timestamp = timestamp;
		this.mode = mode;
	}

	@Override
	public final CoroutineContinuation create( final CoroutineContinuation completion ) {
		return new UploadCoroutine( host, timestamp, mode, completion );
	}

	/**
	 * The report's own return value is discarded, so callers always get Unit.
	 */
	@Override
	public final Object invoke( final Object obj ) {
		UploadCoroutine coroutine = (UploadCoroutine) create( (CoroutineContinuation) obj );
		coroutine.invokeSuspend( Unit.INSTANCE );
		return Unit.INSTANCE;
	}

	@Override
	public final Object invokeSuspend( final Object obj ) {
		CoroutineUtils.throwOnFailure( obj );
		// Passes false as the final flag on every run.
		VpnConnectionManager.reportRealPingResults( host, timestamp, mode, false );
		return Unit.INSTANCE;
	}
}
