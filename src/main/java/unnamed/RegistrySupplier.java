package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.functions.Function0;

/**
 * Computes one of a ComponentRegistry's lazy lists: kind 0 the fetcher factories (from pending),
 * kind 1 the decoder factories (from ready). Each entry is a function giving a list; the results
 * are joined in order and the source list is dropped, so each function runs once.
 */
public final class RegistrySupplier implements Function0 {
    public final ComponentRegistry registry;
    public final int kind;

    public RegistrySupplier(ComponentRegistry registry, int kind) {
        this.registry = registry;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        List source = kind == 0 ? registry.pending : registry.ready;
        ArrayList result = new ArrayList();
        for (Object entry : source) {
            result.addAll((List) ((Function0) entry).invoke());
        }
        if (kind == 0) {
            registry.pending = Collections.emptyList();
        } else {
            registry.ready = Collections.emptyList();
        }
        return result;
    }
}
