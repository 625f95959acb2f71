/*
 * Concrete subclass that passes a WrappedBuilder to BuilderWrapperBase and adds nothing.
 */
package unnamed;

public final class BuilderWrapper extends BuilderWrapperBase {
    public BuilderWrapper(WrappedBuilder instance) {
        super(instance);
    }
}
