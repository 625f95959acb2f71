package unnamed;

/** An outbound as routing sees it: its tag, protocol, server address and dialer proxy. */
public final class OutboundTarget {
    public final String tag;
    public final String protocol;
    public final String address;
    public final String dialerProxy;

    public OutboundTarget(String tag, String protocol, String address, String dialerProxy) {
        this.tag = tag;
        this.protocol = protocol;
        this.address = address;
        this.dialerProxy = dialerProxy;
    }
}
