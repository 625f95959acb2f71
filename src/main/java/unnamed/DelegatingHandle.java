package unnamed;

public final class DelegatingHandle implements Closeable2 {
  public final Closeable3 source;

  public DelegatingHandle(Closeable3 source) {
    this.source = source;
  }

  @Override
  public final void close() {
    source.getClass();
  }
}
