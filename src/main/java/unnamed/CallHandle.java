package unnamed;

public interface CallHandle {
}
