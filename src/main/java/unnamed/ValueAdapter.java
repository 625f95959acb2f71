package unnamed;

public final class ValueAdapter implements ValueObserver, ValueSupplier {
    public final int kind;
    public final SuspendFunction1 target;
    public ValueAdapter(SuspendFunction1 function1, int i) {
        this.kind = i;
        this.target = function1;
    }


    @Override // unnamed.ValueObserver
    public final void onValue(Object obj) {
        switch (this.kind) {
            case 0:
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

    @Override // unnamed.ValueSupplier
    public final kotlin.Function getValueKey() {
        switch (this.kind) {
            case 0:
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
                if ((obj instanceof ValueObserver) && (obj instanceof ValueSupplier)) {
                    return ((kotlin.Function) this.target).equals(((ValueSupplier) obj).getValueKey());
                }
                return false;
            case 1:
                if ((obj instanceof ValueObserver) && (obj instanceof ValueSupplier)) {
                    return ((kotlin.Function) this.target).equals(((ValueSupplier) obj).getValueKey());
                }
                return false;
            default:
                if ((obj instanceof ValueObserver) && (obj instanceof ValueSupplier)) {
                    return ((kotlin.Function) this.target).equals(((ValueSupplier) obj).getValueKey());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return ((kotlin.Function) this.target).hashCode();
            case 1:
                return ((kotlin.Function) this.target).hashCode();
            default:
                return ((kotlin.Function) this.target).hashCode();
        }
    }
}
