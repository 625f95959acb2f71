package unnamed;

public final class ForwardingEnvelope extends ForwardingBase {
	
  public ForwardingEnvelope(GeneratedMessageBase delegate) {
    super(delegate);
  }
}
