package unnamed;

public interface ResolveResult {
}
