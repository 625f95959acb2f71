package unnamed;

public interface PendingCall extends Runnable {
}
