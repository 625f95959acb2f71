/*
 * Continuation that keeps VpnPauseManager.checkVpnActive's state across suspension. Its fields
 * hold the values needed after a resume, and invokeSuspend re-enters that method with this object.
 */
package unnamed;

import android.content.Context;

public final class SuspendContinuation
extends BaseContinuation {
    public int suspendFlags;
    public SettingsSnapshot settings;
    public Object result;
    public int index;
    public Context context;
    public boolean flag;
    public Context appContext;
    public final VpnPauseManager owner;

    public SuspendContinuation(VpnPauseManager vpnPauseManager, BaseContinuation continuation) {
        super(continuation);
        this.owner = vpnPauseManager;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Stores the resumed value and sets the top bit of suspendFlags, then calls checkVpnActive
        // again, passing itself.
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.owner.checkVpnActive(null, this);
    }
}
