/*
 * Suspension frame for V2RayVpnService.startVpn, where the saved fields hold that function's
 * locals between suspension points and label records where to resume. On resumption, invokeSuspend
 * stores the incoming result, updates label, and calls startVpn again. It passes this frame as the
 * continuation, with null, zero and false for the other arguments.
 */
package unnamed;

import com.belvetec.ang.service.V2RayVpnService;

public final class StartVpnContinuation extends ContinuationFrame {
    public boolean savedFirstFlag;
    public boolean savedSecondFlag;
    public int savedIndex;
    public final V2RayVpnService service;

    public Object result;
    public kotlinx.coroutines.sync.Mutex savedServerConfig;
    public Object savedConfig;
    public VpnSession savedSession;
    public long savedStartTime;
    public ProfileItem2 savedProfile;
    public String savedName;
    public SuspendFunction1 savedSettings;
    public long savedTimeout;
    public long savedDeadline;
    public String savedTag;
    public Clock savedScope;
    public int label;

    public StartVpnContinuation(V2RayVpnService service, ContinuationFrame completion) {
        super(completion);
        this.service = service;
    }

    @Override // unnamed.ContinuationFrame
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORs the sign bit into label while keeping the lower bits that record the resume point.
        this.label |= Integer.MIN_VALUE;
        return V2RayVpnService.startVpn(this.service, null, null, 0L, 0L, 0L, null, false, null, null, this);
    }
}
