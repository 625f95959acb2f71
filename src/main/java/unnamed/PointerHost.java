package unnamed;

public interface PointerHost {
}
