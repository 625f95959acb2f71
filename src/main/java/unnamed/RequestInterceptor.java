/*
 * Single-method contract for intercepting an OkHttp call: given the chain, produce the response.
 */
package unnamed;

public interface RequestInterceptor {
    okhttp3.Response intercept(okhttp3.Interceptor.Chain chain);
}
