package unnamed;

public interface ConnectivityMonitor {
    boolean isConnected();
}
