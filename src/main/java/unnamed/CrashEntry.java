package unnamed;

public abstract class CrashEntry {
}
