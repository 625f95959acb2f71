package unnamed;

public enum ResumeState {
    RESUMED
}
