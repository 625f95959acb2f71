/*
 * A Kotlin one-argument property reference with no bound receiver. It returns itself as its
 * reflected form, and invoke reads the property from the given object through get.
 */
package unnamed;

import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty1;
import kotlin.jvm.internal.PropertyReference;

public abstract class ReceiverlessPropertyRef extends PropertyReference implements KProperty1 {
    public ReceiverlessPropertyRef(Class owner, String name, String signature) {
        // NO_RECEIVER means the object must be passed to each get or invoke call. The trailing 0
        // is the flags value.
        super(kotlin.jvm.internal.CallableReference.NO_RECEIVER, owner, name, signature, 0);
    }

    @Override
    public final KCallable computeReflected() {
        return this;
    }

    @Override
    public final Object invoke(Object obj) {
        return get(obj);
    }
}
