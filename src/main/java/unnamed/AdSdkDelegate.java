package unnamed;

public final class AdSdkDelegate extends com.google.protobuf.GeneratedMessageLite.Builder {
    public AdSdkDelegate(dramerex.cu0 base) {
        super(base);
    }
}
