package unnamed;

public abstract class BuilderWrapperBase {
    public final WrappedBuilder instance;

    protected BuilderWrapperBase(WrappedBuilder instance) {
        this.instance = instance;
    }
}
