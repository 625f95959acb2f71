/*
 * Adapts a delegate that holds a database connection to the event processor interface. Closing
 * closes that connection, and each useConnection call runs its block against a runner wrapped
 * around a newly opened handle.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import java.io.IOException;

public final class DelegatingCloseable implements EventProcessor {
   public final MultiTypeDelegate source;

   public DelegatingCloseable(MultiTypeDelegate source) {
      this.source = source;
   }

   @Override
   public final void close() throws IOException {
      ((DatabaseConnection)this.source.delegate).close();
   }

   @Override
   public final Object useConnection(boolean readOnly, Function2 block, Continuation continuation) {
      DatabaseConnection connection = (DatabaseConnection)this.source.delegate;
      connection.getClass();
      // The block gets the caller's continuation directly, so its return value passes straight
      // back unchanged.
      return block.invoke(new DatabaseRunner(new ConnectionWrapper(connection.openHandle())), continuation);
   }
}
