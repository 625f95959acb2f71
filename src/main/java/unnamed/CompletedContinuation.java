/*
 * Immutable value holder for a continuation's result, together with its cancel handler,
 * cancellation callback, idempotent-resume token and cancel cause. equals, hashCode and toString
 * are all based on these five fields. A masked constructor and the copy helper let callers fill or
 * override selected fields by bit flags.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class CompletedContinuation
{
    public final ErrorListener cancelHandler;
    public final Throwable cancelCause;
    public final Function3 onCancellation;
    public final Object idempotentResume;
    public final Object result;
    
    public CompletedContinuation(final Object result, final ErrorListener cancelHandler, final Function3 onCancellation, final Object idempotentResume, final Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }
    
    // Set bits in the mask replace the matching argument with null.
    public CompletedContinuation(final Object o, final ErrorListener errorListener, final Function3 callback, final Throwable t, final int n) {
        // Only bits 2, 4 and 0x10 are read, and idempotentResume is always null here. Example: n =
        // 6 drops both errorListener and callback but keeps t.
        this(o, (n & 2) != 0 ? null : errorListener, (n & 4) != 0 ? null : callback, null, (n & 0x10) != 0 ? null : t);
    }
    
    // Set bits in the mask keep the original's value instead of the given one.
    public static CompletedContinuation copy(final CompletedContinuation original, final ErrorListener errorListener, final Throwable t, final int n) {
        // Only bits 2 and 0x10 are read. result, onCancellation and idempotentResume always come
        // from the original. Example: n = 0x12 returns the original's handler and cause, so the
        // given ones are ignored.
        final Object result = original.result;
        final ErrorListener cancelHandler = (n & 2) != 0 ? original.cancelHandler : errorListener;
        final Function3 onCancellation = original.onCancellation;
        final Object idempotentResume = original.idempotentResume;
        final Throwable cancelCause = (n & 0x10) != 0 ? original.cancelCause : t;
        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompletedContinuation)) {
            return false;
        }
        final CompletedContinuation completedContinuation = (CompletedContinuation)o;
        // Compares all five fields in the same order that hashCode combines them, so equal
        // instances also hash equal.
        return CheckUtils.areEqual(this.result, completedContinuation.result) && CheckUtils.areEqual(this.cancelHandler, completedContinuation.cancelHandler) && CheckUtils.areEqual(this.onCancellation, completedContinuation.onCancellation) && CheckUtils.areEqual(this.idempotentResume, completedContinuation.idempotentResume) && CheckUtils.areEqual(this.cancelCause, completedContinuation.cancelCause);
    }
    
    @Override
    public final int hashCode() {
        final Object result = this.result;
        // Stays 0 for a null cancelCause, matching the 0 used for every other null field.
        int hashCode = 0;
        int hashCode2;
        if (result == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = result.hashCode();
        }
        final ErrorListener cancelHandler = this.cancelHandler;
        int hashCode3;
        if (cancelHandler == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = cancelHandler.hashCode();
        }
        final Function3 onCancellation = this.onCancellation;
        int hashCode4;
        if (onCancellation == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = onCancellation.hashCode();
        }
        final Object idempotentResume = this.idempotentResume;
        int hashCode5;
        if (idempotentResume == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = idempotentResume.hashCode();
        }
        final Throwable cancelCause = this.cancelCause;
        if (cancelCause != null) {
            hashCode = cancelCause.hashCode();
        }
        // Polynomial hash with multiplier 31 in field order. Example: with all fields null the
        // result is 0.
        return (((hashCode2 * 31 + hashCode3) * 31 + hashCode4) * 31 + hashCode5) * 31 + hashCode;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("CompletedContinuation(result=");
        sb.append(this.result);
        sb.append(", cancelHandler=");
        sb.append(this.cancelHandler);
        sb.append(", onCancellation=");
        sb.append(this.onCancellation);
        sb.append(", idempotentResume=");
        sb.append(this.idempotentResume);
        sb.append(", cancelCause=");
        sb.append(this.cancelCause);
        sb.append(')');
        return sb.toString();
    }
}
