/*
 * BaseComponent subclass that only passes its owner to the superclass constructor.
 */
package unnamed;

public final class SimpleComponent extends BaseComponent {
    public SimpleComponent(ComponentOwner owner) {
        super(owner);
    }
}
