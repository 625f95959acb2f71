/*
 * Failure worker result that carries output data, defaulting to WorkData.EMPTY, and compares by
 * that data.
 */
package unnamed;

import kotlin.Result.Failure;

public final class FailureResult extends WorkerResult {
    public final WorkData mOutputData;

    public FailureResult() {
        this(WorkData.EMPTY);
    }

    @Override // unnamed.WorkerResult
    public final WorkData getOutputData() {
        return this.mOutputData;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means only FailureResult instances can
        // be equal to one another.
        if (obj == null || FailureResult.class != obj.getClass()) {
            return false;
        }
        return this.mOutputData.equals(((FailureResult) obj).mOutputData);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The class name hash times 31 is added to the data hash; both equals and this method need
        // mOutputData to be non-null.
        return this.mOutputData.hashCode() + (FailureResult.class.getName().hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Failure {mOutputData=" + this.mOutputData + "}";
    }

    public FailureResult(WorkData outputData) {
        this.mOutputData = outputData;
    }
}
