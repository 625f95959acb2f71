/*
 * Constraint controller for work that needs a metered network. It selects the work specs whose
 * required network type is METERED, and it judges a network state by its connected, validated and
 * metered flags.
 */
package unnamed;

import android.os.Build;

public final class NetworkMeteredController extends ConstraintController {

    public final int constraintId;

    static {
        GradientParser.truncateTag("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(TaskContext taskContext) {
        super(taskContext);
        this.constraintId = 7;
    }

    @Override // unnamed.ConstraintController
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        workSpec.getClass();
        // The getClass call throws on a null spec; only specs that require a metered network are
        // tracked.
        return workSpec.constraints.requiredNetworkType == NetworkType2.METERED;
    }

    @Override // unnamed.ConstraintController
    public final int getConstraintId() {
        return this.constraintId;
    }

    @Override // unnamed.ConstraintController
    public final boolean isConstraintBroken(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        networkState.getClass();
        boolean meteredBoolean = networkState.metered;
        boolean internetBoolean = networkState.connected;
        // Below API 26, a connected metered network meets the constraint; from 26 on, the network
        // must also be validated.
        if (Build.VERSION.SDK_INT < 26) {
            GradientParser.getInstance().getClass();
            if (internetBoolean && meteredBoolean) {
                return false;
            }
        } else if (internetBoolean && networkState.validated && meteredBoolean) {
            return false;
        }
        // True means broken: for example, a connected but unmetered network, or on API 26 and up
        // an unvalidated one, fails the constraint.
        return true;
    }
}
