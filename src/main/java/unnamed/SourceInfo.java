package unnamed;

public final class SourceInfo {
    public final String label;

    public SourceInfo(String label) {
        this.label = label;
    }
}
