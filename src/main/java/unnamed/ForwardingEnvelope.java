package unnamed;

public final class ForwardingEnvelope extends dramerex.au0 {
	
  public ForwardingEnvelope(dramerex.cu0 delegate) {
    super(delegate);
  }
}
