package unnamed;

public abstract class Slot {
}
