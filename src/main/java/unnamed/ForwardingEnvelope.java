package unnamed;

public final class ForwardingEnvelope extends com.google.protobuf.GeneratedMessageLite.Builder {
	
  public ForwardingEnvelope(dramerex.cu0 delegate) {
    super(delegate);
  }
}
