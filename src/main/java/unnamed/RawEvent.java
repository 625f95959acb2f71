package unnamed;

/** A raw measurement event: its name and timestamp. */
public final class RawEvent {
    public String name = "";
    public long timestamp;

    public static RawEventBuilder A() {
        return new RawEventBuilder();
    }

    public static void u(RawEvent event, String name) {
        event.name = name;
    }

    public static void x(long timestamp, RawEvent event) {
        event.timestamp = timestamp;
    }
}
