/*
 * Immutable record of one process exit, holding pid, process name, reason code, importance, two
 * memory sizes, a timestamp, a trace file path and a list of build-id mappings. It compares,
 * hashes and prints by value over all nine fields. traceFile and buildIdMappings may be null and
 * are handled as such. processName is used without a null check, so it must be non-null.
 */
package unnamed;

import java.util.List;

/**
 * 进程退出信息 (ApplicationExitInfo).
 */
public final class AppExitInfo extends CrashEntry {

    public final int pid;

    public final String processName;

    public final int reasonCode;

    public final int importance;

    public final long pss;

    public final long rss;

    public final long timestamp;

    public final String traceFile;

    public final List buildIdMappings;

    public AppExitInfo(int pid, String processName, int reasonCode, int importance, long pssBytes,
            long rssBytes, long timestampMs, String traceFile, List buildIdMapping) {
        super();

        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        // Taken from the pssBytes argument; rss and timestamp likewise take the rssBytes and
        // timestampMs arguments.
        this.pss = pssBytes;
        this.rss = rssBytes;
        this.timestamp = timestampMs;
        this.traceFile = traceFile;
        this.buildIdMappings = buildIdMapping;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AppExitInfo)) return false;

        AppExitInfo o = (AppExitInfo) other;

        // Every field must match: the ints and longs by ==, processName by equals, and the two
        // nullable fields count as equal when both are null.
        if (this.pid == o.pid
                && this.processName.equals(o.processName)
                && this.reasonCode == o.reasonCode
                && this.importance == o.importance
                && this.pss == o.pss
                && this.rss == o.rss
                && this.timestamp == o.timestamp
                && (this.traceFile == null ? o.traceFile == null : this.traceFile.equals(o.traceFile))
                && (this.buildIdMappings == null ? o.buildIdMappings == null
                        : this.buildIdMappings.equals(o.buildIdMappings))) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Each step multiplies by 1000003 and XORs in the next field, in the same order equals
        // compares them, so equal objects always give equal hashes.
        int result = (((this.pid ^ 1000003) * 1000003 ^ this.processName.hashCode()) * 1000003
                ^ this.reasonCode) * 1000003 ^ this.importance;

        // A long is folded into an int by XOR-ing its high and low halves, e.g. pss 0x1_0000_0002
        // gives 0x1_0000_0003, whose low 32 bits are 3.
        result = result * 1000003 ^ (int) (this.pss ^ (this.pss >>> 32));

        result = result * 1000003 ^ (int) (this.rss ^ (this.rss >>> 32));

        result = result * 1000003 ^ (int) (this.timestamp ^ (this.timestamp >>> 32));

        result = result * 1000003;
        // A null trace file or mapping list contributes 0 rather than throwing.
        result ^= (this.traceFile == null ? 0 : this.traceFile.hashCode());

        result = result * 1000003;
        result ^= (this.buildIdMappings == null ? 0 : this.buildIdMappings.hashCode());

        return result;
    }

    public String toString() {
        return "ApplicationExitInfo{"
                + "pid=" + this.pid
                + ", processName=" + this.processName
                + ", reasonCode=" + this.reasonCode
                + ", importance=" + this.importance
                + ", pss=" + this.pss
                + ", rss=" + this.rss
                + ", timestamp=" + this.timestamp
                + ", traceFile=" + this.traceFile
                + ", buildIdMappingForArch=" + this.buildIdMappings
                + "}";
    }
}
