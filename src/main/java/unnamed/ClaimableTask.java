/*
 * Claims the task at most once: a compare-and-set from null to the shared claimed marker succeeds
 * only while the state is still null, and the winner then runs the claim hook.
 */
package unnamed;

public final class ClaimableTask extends ClaimableBase {
    /**
     * 以占位标记完成; 参数不参与.
     */
    public final boolean tryClaim(Object value) {
        if (ClaimableBase.atomicHelper.compareAndSet(this, null, ClaimableBase.claimedMarker)) {
            ClaimableBase.onClaimed(this);
            return true;
        }
        return false;
    }
}
