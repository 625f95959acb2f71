/*
 * Creates sockets for outgoing connections and, when a VPN service is known, asks it to protect
 * each socket before use. The no-argument createSocket does the protection work, and every other
 * overload builds on it. The address overloads then bind or connect and close the socket on any
 * failure, while the host overloads resolve the name through the resolver and connect to the first
 * address. A protection failure while the VPN is running ends the dial with SocketException, and
 * this is logged once per factory.
 */
package unnamed;

import kotlin.Result.Failure;

import android.net.VpnService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.SocketFactory;

/**
 * A {@link SocketFactory} whose sockets are protected from the VPN, if one is available, so their
 * traffic bypasses the tunnel.
 */
public final class VpnSocketFactory extends SocketFactory {
  public final VpnService vpnService;
  public final Callback resolver;
  /**
   * Shared by all sockets from this factory, so the protection warning is logged at most once per
   * factory.
   */
  public final AtomicBoolean protectionFailureLogged = new AtomicBoolean(false);

  public VpnSocketFactory(VpnService vpnService, Callback resolver) {
    this.vpnService = vpnService;
    this.resolver = resolver;
  }

  @Override
  public Socket createSocket() throws SocketException {
    // The service passed to the constructor takes priority; the global holder is used only when
    // that one is null.
    VpnService service = VpnServiceHolder.getService();
    VpnService vpnService = this.vpnService;
    if (vpnService != null) {
      service = vpnService;
    }
    Socket socket = new Socket();
    // With no service at all, the socket is returned as a plain system socket without any
    // protection attempt.
    SocketProtectionMode protectionMode =
        service != null ? SocketProtectionMode.PROTECTED : SocketProtectionMode.SYSTEM_DEFAULT;
    if (protectionMode != SocketProtectionMode.SYSTEM_DEFAULT) {
      Object result;
      try {
        socket.getReuseAddress();
        // A throw from protect is caught and, like protect returning false, counts as not
        // protected.
        result = service != null && service.protect(socket);
      } catch (Throwable th) {
        result = new Failure(th);
      }
      Boolean bool = Boolean.FALSE;
      boolean protectedOk = (Boolean) (result instanceof Failure ? bool : result);
      boolean running = VpnServiceHolder.isRunning();
      // When the VPN is not running, an unprotected socket is returned as it is.
      if (!protectedOk && running) {
        // Fail closed: an unprotected upstream socket would be routed into the VPN. Close it and
        // surface a SocketException so the dial attempt fails.
        try {
          socket.close();
        } catch (Throwable th) {
          // Ignore close failure.
        }
        // compareAndSet lets only the first failing call log, even across threads; later failures
        // still throw.
        if (protectionFailureLogged.compareAndSet(false, true)) {
          VpnEventReporter.STATE_SIXTEEN.logMessage(
              5,
              "Shadowrocket",
              "BrowserDialer: upstream socket could not be protected while the app rides the open TUN; failing the dial",
              null);
        }
        throw new SocketException("BrowserDialer: upstream socket is not protected from the VPN");
      }
    }
    return socket;
  }

  @Override
  public Socket createSocket(InetAddress inetAddress, int port) throws IOException {
    inetAddress.getClass();
    Socket createSocket = createSocket();
    InetSocketAddress inetSocketAddress = new InetSocketAddress(inetAddress, port);
    try {
      createSocket.connect(inetSocketAddress);
      return createSocket;
    } catch (Exception e) {
      try {
        createSocket.close();
      } catch (Throwable th) {
      }
      throw e;
    }
  }

  @Override
  public Socket createSocket(
      InetAddress remoteAddress, int remotePort, InetAddress localAddress, int localPort)
      throws IOException {
    remoteAddress.getClass();
    localAddress.getClass();
    Socket createSocket = createSocket();
    InetSocketAddress inetSocketAddress = new InetSocketAddress(localAddress, localPort);
    InetSocketAddress inetSocketAddress2 = new InetSocketAddress(remoteAddress, remotePort);
    try {
      // Binds to the local address first, then connects; a failure in either step closes the
      // socket.
      createSocket.bind(inetSocketAddress);
      createSocket.connect(inetSocketAddress2);
      return createSocket;
    } catch (Exception e) {
      try {
        createSocket.close();
      } catch (Throwable th) {
      }
      throw e;
    }
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException {
    host.getClass();
    // Only the first resolved address is tried; when resolution yields none, UnknownHostException
    // carries the host name.
    InetAddress inetAddress = (InetAddress) ListUtil.firstOrNull(this.resolver.resolve(host));
    if (inetAddress == null) {
      throw new UnknownHostException(host);
    }
    return createSocket(inetAddress, port);
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
      throws IOException {
    host.getClass();
    localAddress.getClass();
    // Uses the same rule, first address or UnknownHostException, and then the local bind as in the
    // four-address overload.
    InetAddress inetAddress = (InetAddress) ListUtil.firstOrNull(this.resolver.resolve(host));
    if (inetAddress == null) {
      throw new UnknownHostException(host);
    }
    return createSocket(inetAddress, port, localAddress, localPort);
  }
}
