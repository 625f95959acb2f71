package unnamed;

/** An exception as a crash report gives it to an execution section. */
public abstract class ExceptionReport extends ExceptionSection {
}
