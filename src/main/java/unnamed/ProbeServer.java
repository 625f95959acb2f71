package unnamed;

/** The local listener that the browser stage of a diagnosis reports to; stopProbeServer closes it. */
public final class ProbeServer {
    public volatile boolean stopped;
    public Object socket;
}
