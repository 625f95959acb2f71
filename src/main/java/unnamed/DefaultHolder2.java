/*
 * Holds one shared ViewCheck subclass instance, reachable through INSTANCE.
 */
package unnamed;

public final class DefaultHolder2 extends ViewCheck {

  public static final DefaultHolder2 INSTANCE = new DefaultHolder2();

}
