package unnamed;

/** The owner of a top-level function: the file's facade class. */
public final class TopLevelOwner implements ClassProvider {
    private final Class type;

    public TopLevelOwner(Class type) {
        this.type = type;
    }

    @Override
    public Class getType() {
        return this.type;
    }
}
