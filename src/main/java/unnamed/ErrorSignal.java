package unnamed;

public abstract class ErrorSignal {
}
