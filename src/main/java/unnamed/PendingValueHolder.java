package unnamed;

public class PendingValueHolder {
    public Object current;
    public Object pending;
}
