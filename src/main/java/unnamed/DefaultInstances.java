/*
 * Holds one shared FixedSlots instance, built with the argument 7.
 */
package unnamed;

public final class DefaultInstances implements InstanceProvider {
    public static final FixedSlots DEFAULT = new FixedSlots(7);
}
