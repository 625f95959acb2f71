/*
 * Abstract use case base that passes null to BaseComponent's constructor.
 */
package unnamed;

public abstract class BaseUseCase extends BaseComponent implements Component {
    public static final int DEFAULT_MODE = 0;

    protected BaseUseCase() {
        super(null);
    }
}
