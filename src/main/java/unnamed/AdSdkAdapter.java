package unnamed;

public final class AdSdkAdapter extends com.google.protobuf.GeneratedMessageLite.Builder {
	public AdSdkAdapter(dramerex.cu0 config) {
		super(config);
	}
}
