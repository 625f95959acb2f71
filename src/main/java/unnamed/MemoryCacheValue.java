package unnamed;

/** A memory cache value (EventHolder.putWithLimit). */
public class MemoryCacheValue {
}
