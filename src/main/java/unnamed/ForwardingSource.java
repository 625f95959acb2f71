/*
 * Base for okio Sources that pass reads, timeouts and closing on to a wrapped Source. Subclasses
 * may override read or close to act around the delegate.
 */
package unnamed;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public abstract class ForwardingSource implements Source {
   public final Source delegate;

   public ForwardingSource(Source delegate) {
      this.delegate = delegate;
   }

   @Override
   public long read(Buffer sink, long byteCount) throws java.io.IOException {
      return this.delegate.read(sink, byteCount);
   }

   @Override
   public void close() {
      try {
         this.delegate.close();
      } catch (Throwable t) {
         // sneakyThrow always throws, so this throw is never reached. The delegate's exception,
         // such as an IOException, escapes unwrapped even though close() declares none.
         throw sneakyThrow(t);
      }
   }

   @Override
   public final Timeout timeout() {
      return this.delegate.timeout();
   }

   @Override
   public final String toString() {
      // Example: a subclass named Foo wrapping source s prints Foo(s).
      return this.getClass().getSimpleName() + '(' + this.delegate + ')';
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
