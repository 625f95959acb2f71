package unnamed;

/** The application part of a crash report; ApplicationReport is its value form. */
public abstract class ApplicationSection {
}
