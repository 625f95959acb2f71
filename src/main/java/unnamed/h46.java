package unnamed;

/** A raw measurement event: its name and timestamp. */
public final class h46 {
    public String name = "";
    public long timestamp;

    public static RawEventBuilder A() {
        return new RawEventBuilder();
    }

    public static void u(h46 event, String name) {
        event.name = name;
    }

    public static void x(long timestamp, h46 event) {
        event.timestamp = timestamp;
    }
}
