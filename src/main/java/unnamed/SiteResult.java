package unnamed;

import android.net.Network;
import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** One test site of a node diagnosis: its HTTP delay in ms (-1 when it failed) and the error text. */
public final class SiteResult {
    public final DiagnosisTarget site;
    public final long delay;
    public final String error;
    public long dnsMillis = -1;

    public SiteResult(DiagnosisTarget site, long delay, String error) {
        this.site = site;
        this.delay = delay;
        this.error = error;
    }

    /** The pref_node_diagnosis_urls setting: "label|address" or an address, split by lines, ',' or ';'; distinct URLs, at most max. */
    public static List<DiagnosisTarget> parseSites(String source, int max) {
        List<DiagnosisTarget> list = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (String entry : source.split("[\\r\\n,;]")) {
            String[] parts = entry.trim().split("\\|", 2);
            String label = parts[0].trim();
            String address = parts.length > 1 && !parts[1].trim().isEmpty() ? parts[1].trim() : label;
            if (address.isEmpty()) continue;
            if (!address.regionMatches(true, 0, "http://", 0, 7) && !address.regionMatches(true, 0, "https://", 0, 8)) address = "https://" + address;
            String host = Uri.parse(address).getHost();
            if (host == null || host.trim().isEmpty() || urls.contains(address)) continue;
            if (parts.length != 2 || label.isEmpty()) label = host.startsWith("www.") ? host.substring(4) : host;
            String h = host.toLowerCase(Locale.ROOT);
            urls.add(address);
            list.add(new DiagnosisTarget(label.length() > 32 ? label.substring(0, 32) : label, address,
                    h.contains("google.") || h.endsWith("gstatic.com") || h.endsWith("youtube.com") || h.endsWith("cloudflare.com")));
            if (list.size() == max) break;
        }
        return list;
    }

    /** Milliseconds of a TCP connect to host:port through network (or directly when null), -1 on failure. */
    public static long connect(InetAddress address, int port, Network network) {
        long start = System.nanoTime();
        try (Socket socket = network != null ? network.getSocketFactory().createSocket() : new Socket()) {
            socket.connect(new InetSocketAddress(address, port), 5000);
            return Math.max(1, (System.nanoTime() - start) / 1_000_000);
        } catch (Exception e) {
            return -1;
        }
    }

    /** DNS lookup, then an HTTP request timed to its response, through network when given (the VPN), else directly. */
    public static SiteResult probe(DiagnosisTarget site, Network network) {
        long start = System.nanoTime();
        long dns = -1;
        try {
            URL url = new URL(site.url);
            InetAddress address = network != null ? network.getByName(url.getHost()) : InetAddress.getByName(url.getHost());
            dns = Math.max(1, (System.nanoTime() - start) / 1_000_000);
            start = System.nanoTime();
            HttpURLConnection connection = (HttpURLConnection) (network != null ? network.openConnection(url) : url.openConnection());
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setInstanceFollowRedirects(false);
            try {
                connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
            SiteResult result = new SiteResult(site, Math.max(1, (System.nanoTime() - start) / 1_000_000), "");
            result.dnsMillis = dns;
            return result;
        } catch (Exception e) {
            SiteResult result = new SiteResult(site, -1, e.toString());
            result.dnsMillis = dns;
            return result;
        }
    }
}
