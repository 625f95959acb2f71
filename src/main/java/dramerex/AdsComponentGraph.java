package dramerex;
/** The ads component graph: request configuration (d), settings (G0) and initializer (h3). */
public final class AdsComponentGraph implements unnamed.AdsComponent {
    public final java.util.function.Supplier<RequestConfigurationHolder> d = new java.util.function.Supplier<RequestConfigurationHolder>() { final RequestConfigurationHolder v = new RequestConfigurationHolder(); public RequestConfigurationHolder get() { return v; } };
    public final java.util.function.Supplier<sv2> G0 = new java.util.function.Supplier<sv2>() { final sv2 v = new sv2(); public sv2 get() { return v; } };
    public final java.util.function.Supplier<of1> h3 = new java.util.function.Supplier<of1>() { final of1 v = new of1(); public of1 get() { return v; } };
}
