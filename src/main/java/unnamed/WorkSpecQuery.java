/*
 * A single callback class with three behaviours chosen by kind, all driven by cutoffTime. Kind 0
 * tests whether a TimedEntry is more than 30000 older than the cutoff, and kind 1 turns one byte
 * of the cutoff into a decimal string. Any other kind loads WorkSpec rows from SQLite whose last
 * enqueue time is at or after the cutoff. The kind is fixed at construction: the (timestamp,
 * store) constructor gives kind 0, and the (kind, value) constructor gives any kind.
 */
package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.OutOfQuotaPolicy;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class WorkSpecQuery implements SuspendFunction1 {
    /**
     * Chooses the branch in invoke: 0 and 1 have their own cases, and every other value runs the
     * database query.
     */
    public final int kind;
    /**
     * Serves as the reference time in kind 0, the source bits in kind 1 and the query's lower
     * bound in the default kind.
     */
    public final long cutoffTime;

    /**
     * Builds the kind-0 predicate; only the timestamp is kept.
     */
    public WorkSpecQuery(long timestamp, TimedEntryStore store) {
        this.kind = 0;
        this.cutoffTime = timestamp;
    }

    @Override // unnamed.SuspendFunction1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                TimedEntry entry = (TimedEntry) obj;
                // getClass() on a null entry throws NullPointerException, so null is rejected
                // before the comparison.
                entry.getClass();
                // The test is strictly greater than. With cutoff 100000, timestamp 70000 leaves
                // 30000 and gives false, while 69999 leaves 30001 and gives true. A timestamp
                // after the cutoff gives a negative difference and false.
                return Boolean.valueOf(this.cutoffTime - entry.timestamp > 30000);
            // Index 0 is the lowest byte: with cutoff 0x1234 and index 1 the shift leaves 0x12,
            // and the result is "18". The mask keeps the value between 0 and 255. Java uses only
            // the low six bits of a long shift, so index 8 shifts by 0 and returns the lowest byte
            // again.
            case 1:
                // extracts the byte at the given index
                return String.valueOf(this.cutoffTime >>> ((Integer) obj).intValue() * 8 & 0xffL);
            default:
                // getClass() makes a null connection fail with NullPointerException before
                // anything is prepared.
                SqlConnection connection = (SqlConnection) obj;
                connection.getClass();
                // Selects work whose last_enqueue_time is at or after the bound and whose state is
                // 2, 3 or 5, newest enqueue first.
                SqlStatement statement = connection.prepare("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC");
                try {
                    // SQLite parameters are numbered from 1, so this binds the single placeholder
                    // to cutoffTime.
                    statement.bindLong(1, this.cutoffTime);
                    // Each column index is resolved by name once, before stepping, so the loop
                    // reads by index rather than looking names up on every row.
                    int idColumn = StatementUtils.columnIndexOrThrow(statement, "id");
                    int stateColumn = StatementUtils.columnIndexOrThrow(statement, "state");
                    int workerClassNameColumn = StatementUtils.columnIndexOrThrow(statement, "worker_class_name");
                    int inputMergerClassNameColumn = StatementUtils.columnIndexOrThrow(statement, "input_merger_class_name");
                    int inputColumn = StatementUtils.columnIndexOrThrow(statement, "input");
                    int outputColumn = StatementUtils.columnIndexOrThrow(statement, "output");
                    int initialDelayColumn = StatementUtils.columnIndexOrThrow(statement, "initial_delay");
                    int intervalDurationColumn = StatementUtils.columnIndexOrThrow(statement, "interval_duration");
                    int flexDurationColumn = StatementUtils.columnIndexOrThrow(statement, "flex_duration");
                    int runAttemptCountColumn = StatementUtils.columnIndexOrThrow(statement, "run_attempt_count");
                    int backoffPolicyColumn = StatementUtils.columnIndexOrThrow(statement, "backoff_policy");
                    int backoffDelayDurationColumn = StatementUtils.columnIndexOrThrow(statement, "backoff_delay_duration");
                    int lastEnqueueTimeColumn = StatementUtils.columnIndexOrThrow(statement, "last_enqueue_time");
                    int minimumRetentionDurationColumn = StatementUtils.columnIndexOrThrow(statement, "minimum_retention_duration");
                    int scheduleRequestedAtColumn = StatementUtils.columnIndexOrThrow(statement, "schedule_requested_at");
                    int runInForegroundColumn = StatementUtils.columnIndexOrThrow(statement, "run_in_foreground");
                    int outOfQuotaPolicyColumn = StatementUtils.columnIndexOrThrow(statement, "out_of_quota_policy");
                    int periodCountColumn = StatementUtils.columnIndexOrThrow(statement, "period_count");
                    int generationColumn = StatementUtils.columnIndexOrThrow(statement, "generation");
                    int nextScheduleTimeOverrideColumn = StatementUtils.columnIndexOrThrow(statement, "next_schedule_time_override");
                    int nextScheduleTimeOverrideGenerationColumn = StatementUtils.columnIndexOrThrow(statement, "next_schedule_time_override_generation");
                    int stopReasonColumn = StatementUtils.columnIndexOrThrow(statement, "stop_reason");
                    int traceTagColumn = StatementUtils.columnIndexOrThrow(statement, "trace_tag");
                    int backoffOnSystemInterruptionsColumn = StatementUtils.columnIndexOrThrow(statement, "backoff_on_system_interruptions");
                    int requiredNetworkTypeColumn = StatementUtils.columnIndexOrThrow(statement, "required_network_type");
                    int requiredNetworkRequestColumn = StatementUtils.columnIndexOrThrow(statement, "required_network_request");
                    int requiresChargingColumn = StatementUtils.columnIndexOrThrow(statement, "requires_charging");
                    int requiresDeviceIdleColumn = StatementUtils.columnIndexOrThrow(statement, "requires_device_idle");
                    int requiresBatteryNotLowColumn = StatementUtils.columnIndexOrThrow(statement, "requires_battery_not_low");
                    int requiresStorageNotLowColumn = StatementUtils.columnIndexOrThrow(statement, "requires_storage_not_low");
                    int triggerContentUpdateDelayColumn = StatementUtils.columnIndexOrThrow(statement, "trigger_content_update_delay");
                    int triggerMaxContentDelayColumn = StatementUtils.columnIndexOrThrow(statement, "trigger_max_content_delay");
                    int contentUriTriggersColumn = StatementUtils.columnIndexOrThrow(statement, "content_uri_triggers");
                    ArrayList arrayList = new ArrayList();
                    // Each step() moves to the next row until it returns false; with no matching
                    // rows the method returns an empty list.
                    while (statement.step()) {
                        String id = statement.getText(idColumn);
                        // Integer columns are read as long, narrowed to int and then turned into
                        // enums by the MediaTypes helpers.
                        WorkState state = MediaTypes.intToState((int) statement.getLong(stateColumn));
                        String workerClassName = statement.getText(workerClassNameColumn);
                        String inputMergerClassName = statement.getText(inputMergerClassNameColumn);
                        byte[] blob = statement.getBlob(inputColumn);
                        WorkData emptyData = WorkData.EMPTY;
                        // Input and output blobs are each turned into WorkData by the same helper.
                        WorkData input = MathUtils.fromByteArray(blob);
                        WorkData output = MathUtils.fromByteArray(statement.getBlob(outputColumn));
                        long initialDelay = statement.getLong(initialDelayColumn);
                        long intervalDuration = statement.getLong(intervalDurationColumn);
                        long flexDuration = statement.getLong(flexDurationColumn);
                        int runAttemptCount = (int) statement.getLong(runAttemptCountColumn);
                        BackoffPolicy backoffPolicy = MediaTypes.intToBackoffPolicy((int) statement.getLong(backoffPolicyColumn));
                        long backoffDelayDuration = statement.getLong(backoffDelayDurationColumn);
                        long lastEnqueueTime = statement.getLong(lastEnqueueTimeColumn);
                        long minimumRetentionDuration = statement.getLong(minimumRetentionDurationColumn);
                        long scheduleRequestedAt = statement.getLong(scheduleRequestedAtColumn);
                        // Flag columns hold integers, and any non-zero value reads as true.
                        boolean runInForeground = ((int) statement.getLong(runInForegroundColumn)) != 0;
                        OutOfQuotaPolicy outOfQuotaPolicy = MediaTypes.intToOutOfQuotaPolicy((int) statement.getLong(outOfQuotaPolicyColumn));
                        int periodCount = (int) statement.getLong(periodCountColumn);
                        int generation = (int) statement.getLong(generationColumn);
                        long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideColumn);
                        int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationColumn);
                        int stopReason = (int) statement.getLong(stopReasonColumn);
                        // trace_tag and backoff_on_system_interruptions can be null, so each is
                        // checked with isNull first and stays null when empty. Otherwise the
                        // backoff value maps 0 to false and any other value to true.
                        String traceTag = statement.isNull(traceTagColumn) ? null : statement.getText(traceTagColumn);
                        Number backoffValue = statement.isNull(backoffOnSystemInterruptionsColumn) ? null : Integer.valueOf((int) statement.getLong(backoffOnSystemInterruptionsColumn));
                        Boolean backoffOnSystemInterruptions = backoffValue == null ? null : Boolean.valueOf(backoffValue.intValue() != 0);
                        NetworkType requiredNetworkType = MediaTypes.intToNetworkType((int) statement.getLong(requiredNetworkTypeColumn));
                        NetworkRequestInfo requiredNetworkRequest = MediaTypes.toNetworkRequest(statement.getBlob(requiredNetworkRequestColumn));
                        boolean requiresCharging = ((int) statement.getLong(requiresChargingColumn)) != 0;
                        boolean requiresDeviceIdle = ((int) statement.getLong(requiresDeviceIdleColumn)) != 0;
                        boolean requiresBatteryNotLow = ((int) statement.getLong(requiresBatteryNotLowColumn)) != 0;
                        boolean requiresStorageNotLow = ((int) statement.getLong(requiresStorageNotLowColumn)) != 0;
                        long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayColumn);
                        long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayColumn);
                        LinkedHashSet contentUriTriggers = MediaTypes.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersColumn));
                        // The network, charging, idle, battery, storage, content-delay and
                        // URI-trigger columns are grouped into one Constraints object before the
                        // WorkSpec is built.
                        Constraints constraints = new Constraints(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                        // Rows are appended in query order, so the list keeps the newest enqueue
                        // first.
                        arrayList.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                    }
                    return arrayList;
                } finally {
                    // The statement is closed whether every row mapped or a read or conversion
                    // threw.
                    statement.close();
                }
        }
    }

    /**
     * General constructor that sets any kind directly, e.g. kind 1 with the value whose bytes are
     * read.
     */
    public WorkSpecQuery(int i, long j) {
        this.kind = i;
        this.cutoffTime = j;
    }
}
