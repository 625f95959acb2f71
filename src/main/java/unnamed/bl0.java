package unnamed;

/** The application-exit-info part of a crash report's execution section. */
public abstract class bl0 {
}
