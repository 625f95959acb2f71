/*
 * Continuation frame for the main activity's subscription update. It keeps the locals across
 * suspensions in typed slots: objects in the L$ fields, booleans in Z$, longs in J$ and ints in
 * I$, plus the resume label.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.ui.MainActivity;

public final class MainActivityContinuation extends ContinuationImpl {
   public final MainActivity activity;
   public ConfigFilter L$0;
   public SubscriptionItem L$1;
   public String L$2;
   public ImportResult L$3;
   public ConfigEntry L$4;
   public Integer L$5;
   public boolean Z$0;
   public boolean Z$1;
   public boolean Z$2;
   public Object result;
   public int label;
   public long J$0;
   public long J$1;
   public long J$2;
   public int I$0;
   public int I$1;

   public MainActivityContinuation(MainActivity activity, Continuation completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Stores the result delivered on resume, so the re-entered updateSubscriptions can read it
      // from this frame.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      int token = MainActivity.staticInitToken;
      return this.activity.updateSubscriptions(false, 0L, null, false, this);
   }
}
