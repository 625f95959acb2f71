package unnamed;

public interface ListenerProvider extends ValueKey {
}
