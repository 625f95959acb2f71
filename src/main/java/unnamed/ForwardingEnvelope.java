/*
 * Protobuf lite builder that only passes the given message to the base builder constructor.
 */
package unnamed;

public final class ForwardingEnvelope extends com.google.protobuf.GeneratedMessageLite.Builder {
	
  public ForwardingEnvelope(com.google.protobuf.GeneratedMessageLite delegate) {
    super(delegate);
  }
}
