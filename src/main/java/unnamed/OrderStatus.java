package unnamed;

/** State of an external payment order as the app last saw it. */
public interface OrderStatus {
}
