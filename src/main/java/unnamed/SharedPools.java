/*
 * Holds a single static InstancePool, created with argument 1 when the class initialises.
 */
package unnamed;

public abstract class SharedPools {
    public static final InstancePool pool = new InstancePool(1);
}
