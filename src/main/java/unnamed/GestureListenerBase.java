package unnamed;

public abstract class GestureListenerBase {
}
