/*
 * Abstract RemoteService stub base that always passes 0 to the ServiceStubBase constructor.
 */
package unnamed;

public abstract class BaseFlaggedMessage extends ServiceStubBase implements RemoteService {
    public static final int DEFAULT_FLAGS = 0;

    protected BaseFlaggedMessage() {
        super(0);
    }
}
