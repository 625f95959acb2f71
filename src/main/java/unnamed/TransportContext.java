package unnamed;

public abstract class TransportContext {
}
