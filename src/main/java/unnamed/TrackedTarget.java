package unnamed;

public interface TrackedTarget {
}
