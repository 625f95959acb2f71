/*
 * Single-method abstraction that supplies a time value as a long.
 */
package unnamed;

public interface TimeSource {
    public long getTimeMillis();
}
