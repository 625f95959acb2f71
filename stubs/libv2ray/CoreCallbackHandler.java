// Stand-in for the Go proxy core's callback interface (libv2ray), which no toolchain here builds.
package libv2ray;

public interface CoreCallbackHandler {
    long onEmitStatus(long code, String msg);

    long shutdown();

    long startup();
}
