package unnamed;

public final class RequestHolder extends dramerex.au0 {
    public RequestHolder(dramerex.cu0 generatedMessageLite) {
        super(generatedMessageLite);
    }
}
