package unnamed;

public interface InstanceProvider {
    Object get();
}
