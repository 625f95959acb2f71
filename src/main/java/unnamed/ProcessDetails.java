package unnamed;

/** One process's details in a crash report's application section. */
public abstract class ProcessDetails {
}
