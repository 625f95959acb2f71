/*
 * Immutable record of one execution in a crash report: thread and binary lists, an exception, exit
 * info and a signal. Equality and hashing cover all five fields. Threads, exception and exit info
 * are compared null-safely, while signal and binaries are used directly and must be non-null.
 */
package unnamed;

import java.util.List;

public final class Execution extends ExecutionSection {
    public final CrashEntry appExitInfo;
    public final List binaries;
    public final ExceptionSection exception;
    public final SignalSection signal;
    public final List threads;

    public Execution(List list, ExceptionReport exceptionValue, CrashEntry exitInfo, SignalSection signalValue, List list2) {
        this.threads = list;
        this.exception = exceptionValue;
        this.appExitInfo = exitInfo;
        this.signal = signalValue;
        this.binaries = list2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Fields are checked in the same order that hashCode mixes them: threads, exception, exit
        // info, signal and binaries. The first mismatch ends the chain and returns false.
        if (obj instanceof ExecutionSection) {
            ExecutionSection other = (ExecutionSection) obj;
            Execution execution = (Execution) other;
            List list = this.threads;
            if ((list == null ? execution.threads == null : list.equals(execution.threads))) {
                ExceptionSection exc = this.exception;
                if ((exc == null ? execution.exception == null : exc.equals(execution.exception))) {
                    CrashEntry exitInfo = this.appExitInfo;
                    if ((exitInfo == null ? execution.appExitInfo == null : exitInfo.equals(execution.appExitInfo))) {
                        Execution execution2 = (Execution) other;
                        // signal and binaries are dereferenced without null checks, so equals
                        // needs both of them set.
                        if (this.signal.equals(execution2.signal) && this.binaries.equals(execution2.binaries)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        List list = this.threads;
        // Each step XORs one field's hash into the running value (0 for a null nullable field) and
        // multiplies by 1000003. For example, null threads start the chain at (0 ^ 1000003) *
        // 1000003, with int overflow allowed.
        int iHashCode = ((list == null ? 0 : list.hashCode()) ^ 1000003) * 1000003;
        ExceptionSection exc = this.exception;
        int iHashCode2 = (iHashCode ^ (exc == null ? 0 : exc.hashCode())) * 1000003;
        CrashEntry exitInfo = this.appExitInfo;
        return ((((iHashCode2 ^ (exitInfo != null ? exitInfo.hashCode() : 0)) * 1000003) ^ this.signal.hashCode()) * 1000003) ^ this.binaries.hashCode();
    }

    @Override
    public final String toString() {
        return "Execution{threads=" + this.threads + ", exception=" + this.exception + ", appExitInfo=" + this.appExitInfo + ", signal=" + this.signal + ", binaries=" + this.binaries + "}";
    }
}
