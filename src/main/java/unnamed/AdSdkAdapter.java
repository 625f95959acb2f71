package unnamed;

public final class AdSdkAdapter extends dramerex.au0 {
	public AdSdkAdapter(dramerex.cu0 config) {
		super(config);
	}
}
