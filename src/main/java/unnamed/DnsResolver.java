package unnamed;

import android.content.Context;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/** Resolves a server's domain to addresses through the system resolver. */
public final class DnsResolver {
    public static final String TAG = "DnsResolver";
    private final Context context;

    private DnsResolver(Context context) { this.context = context; }

    public static DnsResolver fromContext(Context context) { return new DnsResolver(context); }

    /** The addresses of host, IPv6 ones first when preferIpv6 and IPv4 ones first otherwise; empty on failure. */
    public static List<String> resolve(DnsResolver resolver, String host, boolean preferIpv6) {
        List<String> first = new ArrayList<>(), second = new ArrayList<>();
        try {
            for (InetAddress a : InetAddress.getAllByName(host)) {
                ((a instanceof Inet6Address) == preferIpv6 ? first : second).add(a.getHostAddress());
            }
        } catch (Exception e) {
            android.util.Log.w(TAG, "Failed to resolve " + host, e);
        }
        first.addAll(second);
        return first;
    }
}
