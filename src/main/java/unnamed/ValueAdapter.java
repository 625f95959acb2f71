/*
 * Adapts a one-argument function into a LiveData Observer that calls the function with each
 * changed value. As a FunctionAdapter it exposes the wrapped function, and equals and hashCode
 * compare that function, so a new adapter around the same function equals one that already exists.
 * All three kinds behave the same in every method.
 */
package unnamed;

public final class ValueAdapter implements androidx.lifecycle.Observer, kotlin.jvm.internal.FunctionAdapter {
    /**
     * Kind changes no behaviour and is not part of equality, so adapters of different kinds around
     * the same target are equal.
     */
    public final int kind;
    public final SuspendFunction1 target;
    public ValueAdapter(SuspendFunction1 function1, int i) {
        this.kind = i;
        this.target = function1;
    }


    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // The function's return value is discarded.
                this.target.invoke(obj);
                break;
            case 1:
                this.target.invoke(obj);
                return;
            default:
                this.target.invoke(obj);
                return;
        }
    }

    @Override // kotlin.jvm.internal.FunctionAdapter
    public final kotlin.Function getFunctionDelegate() {
        switch (this.kind) {
            case 0:
                // The cast assumes the target also implements kotlin.Function; otherwise it throws
                // ClassCastException.
                return (kotlin.Function) this.target;
            case 1:
                return (kotlin.Function) this.target;
            default:
                return (kotlin.Function) this.target;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                // The other object must be both an Observer and a FunctionAdapter. Only the two
                // delegates are then compared.
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return ((kotlin.Function) this.target).equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 1:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return ((kotlin.Function) this.target).equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            default:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return ((kotlin.Function) this.target).equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                // Hashes the same target that equals compares, so equal adapters get equal hash
                // codes.
                return ((kotlin.Function) this.target).hashCode();
            case 1:
                return ((kotlin.Function) this.target).hashCode();
            default:
                return ((kotlin.Function) this.target).hashCode();
        }
    }
}
