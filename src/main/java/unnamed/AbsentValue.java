package unnamed;

public final class AbsentValue extends Optional2 {
    public static final AbsentValue INSTANCE = new AbsentValue();

    @Override
    public Object get() {
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }

    @Override
    public boolean isPresent() {
        return false;
    }

    @Override
    public String toString() {
        return "Optional.absent()";
    }
}
