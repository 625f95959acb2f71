package unnamed;

public abstract class TransportEvent {
}
