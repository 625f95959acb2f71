package unnamed;

public final class AdConfigHolder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public AdConfigHolder(dramerex.cu0 source) {
        super(source);
    }
}
