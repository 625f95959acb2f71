/*
 * Two static instances, created on class initialization and shared by all callers.
 */
package unnamed;

public final class SharedDispatchers {
    public static final SdkHelper primary = new SdkHelper(1);
    public static final SocketProtectorBridge secondary = new SocketProtectorBridge(2);
}
