package unnamed;

import java.util.List;

/** Combines the results of updating several subscriptions. */
public final class ResultMerger {
    /**
     * No results give the initial one. Otherwise the counts are added to the initial count; the
     * state is SUCCESS or FAILURE when all agree and PARTIAL_SUCCESS when they differ; a failure is
     * TRANSIENT when any failed update may succeed on a retry.
     */
    public static UpdateResult e(List<UpdateResult> results, UpdateResult initial) {
        if (results.isEmpty()) return initial;
        int count = initial.count;
        boolean anySuccess = false, anyFailure = false, anyTransient = false;
        for (UpdateResult r : results) {
            count += r.count;
            if (r.state == UpdateStatus.FAILURE) {
                anyFailure = true;
                anyTransient |= r.failureKind == FailureKind.TRANSIENT;
            } else {
                anySuccess = true;
                anyFailure |= r.state == UpdateStatus.PARTIAL_SUCCESS;
            }
        }
        if (!anyFailure) return new UpdateResult(UpdateStatus.SUCCESS, count);
        FailureKind kind = anyTransient ? FailureKind.TRANSIENT : FailureKind.PERMANENT;
        return new UpdateResult(anySuccess ? UpdateStatus.PARTIAL_SUCCESS : UpdateStatus.FAILURE, count, kind);
    }
}
