package unnamed;

public abstract class AnchorState {
}
