/*
 * Mutable record tying an index and a ResumeOwner to resume state and counters. Both initializing
 * constructors set state and pendingState to RESUMED and leave every counter at zero; they differ
 * only in the started flag.
 */
package unnamed;

public final class ResumeRecord {
    public ResumeOwner owner;
    public boolean started;
    public ResumeState pendingState;
    public int endCount;
    public int startCount;
    public int pendingCount;
    public int resumeCount;
    public int index;
    public ResumeState state;

    public ResumeRecord(int index, ResumeOwner owner) {
        this.index = index;
        this.owner = owner;
        this.started = false;
        this.pendingState = ResumeState.RESUMED;
        this.state = this.pendingState;
    }

    public ResumeRecord(int index, ResumeOwner owner, int count) {
        this.index = index;
        this.owner = owner;

        this.started = true;
        this.pendingState = ResumeState.RESUMED;
        this.state = this.pendingState;
    }

    public ResumeRecord() {}
}
