/*
 * Immutable value pairing a report with its session id and report file, with equality over all
 * three.
 */
package unnamed;

import java.io.File;

public final class ReportWithSessionId {

    public final Report report;
    public final String sessionId;
    public final File reportFile;

    public ReportWithSessionId(Report report, String sessionId, File reportFile) {
        this.report = report;
        // A null sessionId is rejected through Failures.throwNullPointer; the throw null after it
        // ends the path if that call returns.
        if (sessionId == null) {
            Failures.throwNullPointer("Null sessionId");
            throw null;
        }
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    /**
     * Starts at 1 and mixes in each field with XOR and then multiply by 1000003, in the same field
     * order equals compares.
     */
    public int hashCode()
    {
        int h = 1;
        h *= 1000003;
        h ^= report.hashCode();
        h *= 1000003;
        h ^= sessionId.hashCode();
        h *= 1000003;
        h ^= reportFile.hashCode();
        return h;
    }

    public boolean equals(Object o)
    {
        if (o == this) {
            return true;
        } else if (o instanceof ReportWithSessionId) {
            ReportWithSessionId that = (ReportWithSessionId)o;
            // Equal only when report, sessionId and reportFile are all equal by equals.
            return
                    this.report.equals(that.report)
                && this.sessionId.equals(that.sessionId)
                && this.reportFile.equals(that.reportFile);
        }
        return false;
    }

    public String toString()
    {
        return "CrashlyticsReportWithSessionId{"
                + "report=" + report + ", "
                + "sessionId=" + sessionId + ", "
                + "reportFile=" + reportFile
                + "}";
    }

}
