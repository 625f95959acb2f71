package unnamed;

import java.util.function.Function;

/**
 * Extracts the value held by a {@link ValueHolder}.
 */
public final class ValueExtractor implements Function {

    @Override
    public final Object apply(Object o) {
        return ((ValueHolder) o).value;
    }
}
