/*
 * Resolves a hostname to textual IP addresses for a given Android Network. The provider function
 * maps the network to a ConfigProvider, a TimedLookup bound to a per-call deadline performs the
 * lookup, and each returned InetAddress is turned into a string.
 */
package unnamed;

import android.net.Network;

import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

public final class NetworkDnsResolver {
    public final NetworkFunction networkProvider;
    public final Clock clock;
    public final LinkedHashMap cache;
    public final long deadlineNanos;

    public NetworkDnsResolver(NetworkFunction networkProvider, Clock clock) {
        this.networkProvider = networkProvider;
        this.clock = clock;
        // Three seconds after construction; each lookup sets its own three-second deadline.
        this.deadlineNanos = System.nanoTime()
                + TimeUnit.MILLISECONDS.toNanos(3000L);
        // nanoTime is monotonic, so wall-clock changes never move this deadline.
        this.cache = new LinkedHashMap<>();
    }

    public final ArrayList<String> resolveAddresses(Network network, String hostname) throws InterruptedIOException, LookupException {
        // A new TimedLookup is built on every call, each with its own deadline three seconds
        // from the start of the call.
        ConfigProvider provider = (ConfigProvider) this.networkProvider.invoke(network);
        Iterable addresses = (Iterable) (new TimedLookup(provider,
                System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(3000L),
                null, clock, 4)).lookup(hostname);
        ArrayList<String> resolvedAddresses = new ArrayList<>();

        for (InetAddress address : (Iterable<InetAddress>) addresses) {
            String hostAddress = address.getHostAddress();
            // Addresses whose getHostAddress is null are skipped, so the list may be shorter than
            // the lookup result, and empty when nothing resolves.
            if (hostAddress != null) {
                resolvedAddresses.add(hostAddress);
            }
        }

        return resolvedAddresses;
    }
}
