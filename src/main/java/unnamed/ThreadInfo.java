package unnamed;

/** One thread of a crash report's execution section. */
public abstract class ThreadInfo {
}
