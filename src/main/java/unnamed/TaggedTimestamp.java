/*
 * Immutable pairing of an id, a payload and a time value; the constructor takes the time before
 * the payload.
 */
package unnamed;

public final class TaggedTimestamp {
   public final int id;
   public final Payload value;
   public final long timeMillis;

public TaggedTimestamp(int id, long timestamp, Payload v) {
    this.id = id;
	value = v;
    timeMillis = timestamp;
    }
}
