/*
 * Holds a single process-wide atomic flag that starts out false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedFlags
{
    public static final AtomicBoolean enabled;
    
    static {
        enabled = new AtomicBoolean(false);
    }
}
