package unnamed;

public final class SnapshotHeader {
}
