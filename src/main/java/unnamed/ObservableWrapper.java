package unnamed;

public final class ObservableWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
    public ObservableWrapper(dramerex.cu0 source) {
        super(source);
    }
}
