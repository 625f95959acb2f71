package unnamed;

/** The execution part (threads, exception, signal, binaries) of a crash report's application section. */
public abstract class ExecutionSection {
}
