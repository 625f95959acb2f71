package unnamed;

/** A memory cache key (EventHolder.putWithLimit). */
public class rs {
}
