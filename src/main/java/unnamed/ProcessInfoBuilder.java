package unnamed;

/** Builds a ProcessInfoValue; setFlags bits 1, 2 and 4 mark pid, importance and defaultProcess as set. */
public final class ProcessInfoBuilder {
    public String processName;
    public int pid;
    public int importance;
    public boolean defaultProcess;
    public byte setFlags;

    public final ProcessDetails build() {
        if (setFlags != 7 || processName == null) {
            throw new IllegalStateException("Missing required properties of process details");
        }
        return new ProcessInfoValue(processName, pid, importance, defaultProcess);
    }
}
