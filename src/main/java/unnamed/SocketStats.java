package unnamed;

/** The socket summary that ProcessInfo.summarizeConnections makes for the descriptor report (names as FdGuard prints them). */
public final class SocketStats {
    public final int total;
    public final int loopback;
    public final int fake;
    public final int top;
    public final int publicCount;
    public final int noPeer;
    public final int nonIp;
    public final int errors;
    public final Integer viaTun;
    public final Integer vtTotal;
    public final Integer vtProtected;
    public final Integer vtSelected;
    public final String topPeer;
    public final Long topPeerCount;

    public SocketStats(int total, int loopback, int fake, int top, int publicCount, int noPeer, int nonIp, int errors,
                       Integer viaTun, Integer vtTotal, Integer vtProtected, Integer vtSelected, String topPeer, Long topPeerCount) {
        this.total = total;
        this.loopback = loopback;
        this.fake = fake;
        this.top = top;
        this.publicCount = publicCount;
        this.noPeer = noPeer;
        this.nonIp = nonIp;
        this.errors = errors;
        this.viaTun = viaTun;
        this.vtTotal = vtTotal;
        this.vtProtected = vtProtected;
        this.vtSelected = vtSelected;
        this.topPeer = topPeer;
        this.topPeerCount = topPeerCount;
    }
}
