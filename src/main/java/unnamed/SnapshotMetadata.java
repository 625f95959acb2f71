package unnamed;

public final class SnapshotMetadata {
}
