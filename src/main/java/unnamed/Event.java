package unnamed;

public abstract class Event {
}
