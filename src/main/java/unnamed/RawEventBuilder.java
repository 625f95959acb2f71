package unnamed;

/** The builder of a raw event (RawEvent). */
public final class RawEventBuilder extends LiteMessageBuilder {
    public RawEventBuilder() {
        b = new RawEvent();
    }
}
