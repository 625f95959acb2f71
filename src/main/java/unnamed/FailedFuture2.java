/*
 * Holds the non-null cause of a failed future, plus one shared instance for a generic failure.
 */
package unnamed;

import kotlin.Result.Failure;

public final class FailedFuture2 {

	public static final FailedFuture2 FAILURE =

		new FailedFuture2(
			new Throwable("Failure occurred while trying to finish a future."));

	public final Throwable cause;

	public FailedFuture2(Throwable th) {
		// A null cause throws a NullPointerException here.
		th.getClass();
		this.cause = th;
	}
}
