/*
 * Lists the connection lifecycle states; only Connecting and Connected count as active.
 */
package unnamed;

public enum ConnectionState {
	Idle(false),
	Connecting(true),
	Connected(true),
	Stopping(false),
	Stopped(false);

	public final boolean isActive;

	ConnectionState(boolean isActive) {
		this.isActive = isActive;
	}
}
