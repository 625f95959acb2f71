/*
 * Shared instance that wraps one Payload in a ValueHolder at construction and returns that
 * holder's value, cast to Payload, from get.
 */
package unnamed;

public final class SingletonProvider implements ValueProvider {
  public static final SingletonProvider INSTANCE = new SingletonProvider();
  public final ValueHolder holder;

  public SingletonProvider() {
    Payload payload = new Payload();
    holder = new ValueHolder(payload);
  }

  @Override
  public final Object get() {
    return (Payload) holder.value;
  }
}
