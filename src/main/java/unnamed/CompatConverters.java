package unnamed;

public abstract class CompatConverters {
    public static final CompatConverterWrapper compatConverter;

    static {
        CompatConverterWrapper wrapper = new CompatConverterWrapper(WebViewProviderLoader.factory.getWebkitToCompatConverter());
        compatConverter = wrapper;
    }
}
