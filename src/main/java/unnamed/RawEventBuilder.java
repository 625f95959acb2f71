package unnamed;

/** The builder of a raw event (h46). */
public final class RawEventBuilder extends LiteMessageBuilder {
    public RawEventBuilder() {
        b = new h46();
    }
}
