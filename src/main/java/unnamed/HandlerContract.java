package unnamed;

public interface HandlerContract {
}
