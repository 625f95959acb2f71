package unnamed;

public interface TargetRequest {
}
