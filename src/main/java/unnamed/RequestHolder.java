package unnamed;

public final class RequestHolder extends MessageBuilder2 {
    public RequestHolder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
