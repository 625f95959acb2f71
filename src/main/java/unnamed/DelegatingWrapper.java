package unnamed;

public final class DelegatingWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
	public DelegatingWrapper(dramerex.cu0 defaultInstance) {
		super(defaultInstance);
	}
}
