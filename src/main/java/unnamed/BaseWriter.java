package unnamed;

public abstract class BaseWriter {
}
