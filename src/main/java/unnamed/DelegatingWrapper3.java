package unnamed;

public final class DelegatingWrapper3 extends MessageBuilder2 {
    public DelegatingWrapper3(rl6 message) {
        super(message);
    }
}
