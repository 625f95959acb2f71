package unnamed;

public abstract class OptionsBase {
}
