package unnamed;

public abstract class ErrorSignal {
    public abstract Throwable getError();
}
