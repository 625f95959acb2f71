package unnamed;

public final class TaskConfig {
}
