package unnamed;

public abstract class PipeBase {
}
