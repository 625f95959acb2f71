// Stand-in for the Go proxy core's socket-protect hook (libv2ray), which no toolchain here builds.
package libv2ray;

public interface SocketProtector {
    boolean protect(int fd);
}
