package unnamed;

public final class NoOpMessageHandler extends AbstractMessageHandler {
}
