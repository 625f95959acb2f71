package unnamed;

import kotlin.jvm.functions.Function0;

public class LazyValue<T> extends LazyHolder<T> {
    public LazyValue(Function0<? extends T> initializer) {
        super(initializer);
    }

    public T get() {
        return getValue();
    }
}
