package unnamed;

public interface PipeStage {
}
