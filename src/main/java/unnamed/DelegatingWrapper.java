/*
 * Protobuf lite builder that adds nothing beyond the base builder over its default instance.
 */
package unnamed;

public final class DelegatingWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
	public DelegatingWrapper(com.google.protobuf.GeneratedMessageLite defaultInstance) {
		super(defaultInstance);
	}
}
