/*
 * Serves as a coroutine exception handler whose behaviour is fixed by the constructor used. The
 * Object constructor sets selector 0, so handleException goes to recordFailure; the Key
 * constructor sets selector 1, so it goes to recordCancellation. Both recording methods have empty
 * bodies here, so a handled exception is not rethrown.
 */
package unnamed;

public final class CoroutineErrorHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements kotlinx.coroutines.CoroutineExceptionHandler {
   public final int $context_receiver_0;

   /**
    * The owner argument is not stored, and the element is always registered under
    * CoroutineExceptionHandler.Key.
    */
   public CoroutineErrorHandler(Object owner) {
      super(kotlinx.coroutines.CoroutineExceptionHandler.Key);
      this.$context_receiver_0 = 0;
   }

   private final void recordCancellation(kotlin.coroutines.CoroutineContext context, Throwable error) {
   }

   private final void recordFailure(kotlin.coroutines.CoroutineContext context, Throwable error) {
   }

   public final void handleException(kotlin.coroutines.CoroutineContext context, Throwable error) {
      switch(this.$context_receiver_0) {
      case 0:
         this.recordFailure(context, error);
         break;
      default:
         this.recordCancellation(context, error);
      }

   }

   /**
    * Registers the element under the key passed in rather than the standard handler key.
    */
   public CoroutineErrorHandler(kotlin.coroutines.CoroutineContext.Key key) {
      super(key);
      this.$context_receiver_0 = 1;
   }
}
