package unnamed;

public interface SourceWrapperBase {
}
