package unnamed;

/** The signal part of a crash report's execution section. */
public abstract class SignalSection {
}
