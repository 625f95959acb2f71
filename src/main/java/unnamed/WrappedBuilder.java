package unnamed;

public interface WrappedBuilder {
}
