package unnamed;

/** The exception part of a crash report's execution section. */
public abstract class ExceptionSection {
}
