package unnamed;

public interface RequestInterceptor {
    Response intercept(InterceptorChain chain);
}
