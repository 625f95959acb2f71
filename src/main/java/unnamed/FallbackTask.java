/*
 * Concrete FallbackTaskBase, built either with defaults or from a TaskConfig.
 */
package unnamed;

public final class FallbackTask extends FallbackTaskBase {
    public FallbackTask() {
    }

    public FallbackTask(TaskConfig config) {
        super(config);
    }
}
