package unnamed;

/** A capture result's tag bundle (EventHolder's camera role, k40.a). */
public class il4 {
}
