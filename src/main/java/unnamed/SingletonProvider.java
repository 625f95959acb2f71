package unnamed;

public final class SingletonProvider implements ValueSupplier {
  public static final SingletonProvider INSTANCE = new SingletonProvider();
  public final LazyValue holder;

  public SingletonProvider() {
    Payload payload = new Payload();
    holder = new LazyValue(payload);
  }

  @Override
  public final Object get() {
    return (Payload) holder.value;
  }
}
