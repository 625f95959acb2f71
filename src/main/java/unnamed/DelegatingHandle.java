/*
 * Wraps another Closeable and forwards close to it, rethrowing any IOException as
 * UncheckedIOException so callers need no checked catch.
 */
package unnamed;

public final class DelegatingHandle implements java.io.Closeable {
  public final java.io.Closeable source;

  public DelegatingHandle(java.io.Closeable source) {
    this.source = source;
  }

  @Override
  public final void close() {
    try {
      source.close();
    } catch (java.io.IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
  }
}
