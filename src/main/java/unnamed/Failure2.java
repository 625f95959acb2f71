package unnamed;

public final class Failure2 extends FailedState {
}
