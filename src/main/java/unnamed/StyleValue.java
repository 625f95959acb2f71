package unnamed;

public abstract class StyleValue {
}
