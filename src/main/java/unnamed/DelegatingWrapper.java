package unnamed;

public final class DelegatingWrapper extends dramerex.au0 {
	public DelegatingWrapper(dramerex.cu0 defaultInstance) {
		super(defaultInstance);
	}
}
