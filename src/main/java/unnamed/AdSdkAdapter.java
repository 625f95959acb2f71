/*
 * Protobuf lite builder subclass that hands the given message to the base builder.
 */
package unnamed;

public final class AdSdkAdapter extends com.google.protobuf.GeneratedMessageLite.Builder {
	public AdSdkAdapter(com.google.protobuf.GeneratedMessageLite config) {
		super(config);
	}
}
