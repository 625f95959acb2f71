package unnamed;

public interface MenuListener {
}
