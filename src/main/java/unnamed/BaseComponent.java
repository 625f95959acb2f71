package unnamed;

public abstract class BaseComponent {
    public final ComponentOwner owner;

    public BaseComponent(ComponentOwner owner) {
        this.owner = owner;
    }
}
