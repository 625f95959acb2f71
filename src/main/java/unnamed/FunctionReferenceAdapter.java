/*
 * One-argument function whose behavior depends on the kind stored in $arity. With 0 it hands a
 * CoroutineContinuation to the receiver's handle method; with any other value it looks up a String
 * through ProfileManager.lookup.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import com.belvetec.ang.handler.ProfileManager;

public final class FunctionReferenceAdapter extends PropertyDefinition implements Function1 {
    public final int $arity;

    public FunctionReferenceAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        // The arity argument goes to the superclass, while $arity holds kind.
        this.$arity = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        Object result;
        switch (this.$arity) {
            case 0:
                // An argument of the wrong type fails here with ClassCastException.
                CoroutineContinuation continuation = (CoroutineContinuation) argument;
                result = ((RequestHandler) this.receiver).handle(continuation);
                break;
            default:
                String value = (String) argument;
                result = ProfileManager.lookup(value);
        }

        return result;
    }
}
