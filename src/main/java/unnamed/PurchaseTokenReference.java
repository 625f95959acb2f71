/*
 * Function reference that maps a billing-library Purchase to its purchase token. INSTANCE is a
 * shared singleton that gives the base class arity 1 and the getter's name and signature.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

public final class PurchaseTokenReference extends ReceiverBoundFunction implements UnaryFunction {
    public static final PurchaseTokenReference INSTANCE = new PurchaseTokenReference(1, Purchase.class, "getPurchaseToken", "getPurchaseToken()Ljava/lang/String;", 0);

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a Purchase fails this cast with ClassCastException.
        Purchase receiver = (Purchase) obj;
        return receiver.getPurchaseToken();
    }

    public PurchaseTokenReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
