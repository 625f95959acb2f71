package unnamed;

/** A DNS lookup that can be called off; ConfigProvider hands one out. */
public interface DnsLookup {
    void cancel();
}
