package unnamed;

public abstract class FallbackTaskBase {
    public final TaskConfig config;

    public FallbackTaskBase() {
        this(null);
    }

    public FallbackTaskBase(TaskConfig config) {
        this.config = config;
    }
}
