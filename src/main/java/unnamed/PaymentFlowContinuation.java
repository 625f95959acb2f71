/*
 * Continuation object holding the suspended state of MainActivity.runPaymentFlow; each resume
 * stores the incoming result and re-enters that method with itself.
 */
package unnamed;

import com.belvetec.ang.ui.MainActivity;

public final class PaymentFlowContinuation extends BaseContinuation {
    public int label;
    public FlowState flowState;
    public PaymentState paymentState;
    public ResultHolder purchaseState;
    public Object result;
    public ResultHolder restoreState;
    public final MainActivity activity;

    public PaymentFlowContinuation(MainActivity mainActivity, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.activity = mainActivity;
    }

    @Override // unnamed.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption rather than a fresh start,
        // following the usual Kotlin continuation pattern.
        this.label |= Integer.MIN_VALUE;
        int requestCode = MainActivity.REQUEST_CODE;
        return this.activity.runPaymentFlow(null, null, false, null, this);
    }
}
