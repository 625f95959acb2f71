/*
 * Batch operation whose payload must be a List, or createBatch throws on the cast.
 */
package unnamed;

import java.util.List;

public final class ListBatchOperation extends BatchOperationBase {
    @Override
    public final Batch createBatch() {
        return new ListBatch((List) this.payload);
    }

    public ListBatchOperation(int kind, Object payload) {
        super(kind, payload);
    }
}
