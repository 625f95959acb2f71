package unnamed;

public interface LogSink {
    void log(int level, boolean enabled, boolean verbose, String message, Object first, Object second, Object third);
}
