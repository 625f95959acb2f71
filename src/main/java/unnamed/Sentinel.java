package unnamed;

/** A named marker value, compared by identity. */
public final class Sentinel {
    public final int kind;
    public final String symbol;

    public Sentinel(int kind, String symbol) {
        this.kind = kind;
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + this.symbol + ">";
    }
}
