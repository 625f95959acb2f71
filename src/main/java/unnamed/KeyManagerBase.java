package unnamed;

public abstract class KeyManagerBase {
}
