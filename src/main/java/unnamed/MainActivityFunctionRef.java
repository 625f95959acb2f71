/*
 * Bound function reference that forwards a version and a continuation to
 * MainActivity.handleVersion on the stored receiver, returning whatever that suspending call
 * returns.
 */
package unnamed;

import com.belvetec.ang.dto.ConfigResponse;
import com.belvetec.ang.ui.MainActivity;

public final class MainActivityFunctionRef extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ConfigResponse.Version version = (ConfigResponse.Version) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        // receiver is the bound object held by the base class; the casts throw ClassCastException
        // if other types are passed.
        return MainActivity.handleVersion((MainActivity) receiver, version, continuation);
    }

    public MainActivityFunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
