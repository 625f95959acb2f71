package unnamed;

public final class CoroutineErrorHandler extends u0 implements xj0 {
   public final int $context_receiver_0;

   public CoroutineErrorHandler(wk3 owner) {
      super(qr1.g_2);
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

   public CoroutineErrorHandler(sj0 key) {
      super(key);
      this.$context_receiver_0 = 1;
   }
}
