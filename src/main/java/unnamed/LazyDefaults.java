/*
 * Holds a volatile default factory, absent at start, and a shared lock.
 */
package unnamed;

public abstract class LazyDefaults {
  public static volatile Optional2 defaultFactory = AbsentValue.INSTANCE;
  public static final Object lock = new Object();
}
