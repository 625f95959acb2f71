package unnamed;

/** Where an event's product id comes from. */
public enum ProductIdOrigin {
    EVENT_OVERRIDE
}
