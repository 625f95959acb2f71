/*
 * A deferred Function0 whose behaviour is chosen by kind, which each constructor sets. Kind 0
 * scans VpnManager2's stop records for entries from the same server guid under another operation
 * token that belong to the given session, and reports a stop failure for each. Kind 1 runs a check
 * callback and reports a start error with the profile when it returns true. callback and payload
 * hold different types per kind, and invoke casts them to match.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.content.Context;

import java.util.ArrayList;

public final class PendingActionTask implements Function0 {
    /**
     * 0 comes from the session constructor and 1 from the check constructor; any value other than
     * 0 takes the check branch.
     */
    public final int kind;

    /**
     * For kind 0 this holds an ActiveVpnSession, for kind 1 a Function0; payload holds an Integer
     * or a ProfileItem2 in the same way.
     */
    public final Object callback;
    public final String stopMessage;
    public final Object payload;
    public final Context store;
    public final String sourceGuid;
    public final OverrideProvider overrideProvider;
    public final UuidProvider uuid;
    public final String operationToken;

    public PendingActionTask(Function0 check, UuidProvider uuid, OverrideProvider overrideProvider, ProfileItem2 profile, Context context, String sourceGuid, String operationToken, String stopMessage) {
        this.kind = 1;
        this.callback = check;
        this.store = context;
        this.sourceGuid = sourceGuid;
        this.operationToken = operationToken;
        this.stopMessage = stopMessage;
        this.overrideProvider = overrideProvider;
        this.uuid = uuid;
        this.payload = profile;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj = this.callback;
        Object payload = this.payload;
        switch (this.kind) {
            case 0:
                ActiveVpnSession session = (ActiveVpnSession) obj;
                Integer num = (Integer) payload;
                VpnManager2 manager = VpnManager2.INSTANCE;
                Iterable records = (Iterable) VpnManager2.getStopRecords();
                // All matches are gathered first, and then each is reported in a separate loop.
                ArrayList matching = new ArrayList();
                for (Object element : records) {
                    PendingVpnStartOperation it = (PendingVpnStartOperation) element;
                    String token = it.operationToken;
                    // Only records from this task's source guid are considered, and this task's
                    // own operation token is excluded.
                    if (CheckUtils.areEqual(it.serverGuid, this.sourceGuid) && !token.equals(this.operationToken)) {
                        String serverGuid = it.serverGuid;
                        long sequence = it.sequence;
                        // records outside the session's sequence range must belong to the session itself
                        if (sequence <= 0L || sequence > session.sequence) {
                            if (!serverGuid.equals(session.serverGuid)) {
                                continue;
                            }
                            if (!token.equals(session.operationToken)) {
                                Long known = (Long) session.sequences.get(token);
                                if (known == null || known.longValue() != sequence) {
                                    continue;
                                }
                            }
                        }
                        matching.add(element);
                    }
                }
                for (PendingVpnStartOperation pendingVpnStartOperation : (ArrayList<PendingVpnStartOperation>) matching) {
                    VpnManager2.reportStopFailure(this.store, this.stopMessage, pendingVpnStartOperation.operationToken, this.sourceGuid, this.overrideProvider, this.uuid, num, null, 128);
                }
                return unit;
            default:
                Function0 check = (Function0) obj;
                ProfileItem2 profile = (ProfileItem2) payload;
                // The check's result is cast to Boolean, and the error is reported only when it is
                // true.
                if (((Boolean) check.invoke()).booleanValue()) {
                    VpnManager2.reportStartError(VpnManager2.INSTANCE, this.store, this.sourceGuid, this.operationToken, this.stopMessage, null, this.overrideProvider, this.uuid, profile, 16);
                }
                return unit;
        }
    }

    /**
     * Builds a kind 0 task; num is passed on to every stop failure report.
     */
    public PendingActionTask(ActiveVpnSession session, UuidProvider uuid, OverrideProvider overrideProvider, Context context, Integer num, String sourceGuid, String operationToken, String stopMessage) {
        this.kind = 0;
        this.sourceGuid = sourceGuid;
        this.operationToken = operationToken;
        this.callback = session;
        this.store = context;
        this.stopMessage = stopMessage;
        this.overrideProvider = overrideProvider;
        this.uuid = uuid;
        this.payload = num;
    }
}
