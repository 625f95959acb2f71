package unnamed;

/** The builder of a raw event (h46). */
public final class g46 extends LiteMessageBuilder {
    public g46() {
        b = new h46();
    }
}
