package unnamed;

public interface Membership {
    boolean isActive();
}
