/*
 * A zero-argument action that re-validates a VPN start against current global state and launches
 * the native core loop only if everything still matches. It returns SUPERSEDED when the request,
 * core ownership or admission counter has moved on. It then checks whether the selected server
 * still serializes to the captured snapshot and applies protection and entitlement rules, which
 * yield START, PROFILE_CHANGED, PREMIUM_REQUIRED or SNAPSHOT_UNAVAILABLE. On START it publishes
 * state to VpnManager2, runs the core under an OperationTracker lease and sets the shared started
 * flag.
 */
package unnamed;

import com.belvetec.ang.dto.ConfigResult;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;

import java.util.List;

public final class VpnStartAction implements Clock
{
    public final StartRequest owner;
    public final VpnServiceHost coreConfig;
    /**
     * Must equal VpnManager2.admissionCounter at invoke time; any later admission makes this
     * action return SUPERSEDED.
     */
    public final long expectedSession;
    /**
     * Compared with the JSON form of the currently selected profile, so any change in that
     * profile's content counts as a changed selection.
     */
    public final String profileGuid;
    public final List pendingGuids;
    public final ConfigResult configResult;
    public final boolean forceStart;
    /**
     * Must equal the selected server GUID at invoke time; a null value here throws
     * NullPointerException.
     */
    public final String selectedGuid;
    /**
     * Both components of the current NetworkTester snapshot must be at least these values for
     * START.
     */
    public final EntitlementVerificationSnapshot minimumSize;
    public final ProfileItem profile;
    /**
     * Shared flag, set to true only after startLoop returns normally.
     */
    public final Ref started;
    public final int loopMode;

    public VpnStartAction(StartRequest owner, VpnServiceHost coreConfig, long expectedSession, String profileGuid,
                          List pendingGuids, ConfigResult configResult, boolean forceStart, String selectedGuid,
                          EntitlementVerificationSnapshot minimumSize, ProfileItem profile, Ref started, int loopMode)
    {
        this.owner = owner;
        this.coreConfig = coreConfig;
        this.expectedSession = expectedSession;
        this.profileGuid = profileGuid;
        this.pendingGuids = pendingGuids;
        this.configResult = configResult;
        this.forceStart = forceStart;
        this.selectedGuid = selectedGuid;
        this.minimumSize = minimumSize;
        this.profile = profile;
        this.started = started;
        this.loopMode = loopMode;
    }

    @Override
    public final Object invoke() {
        // PREMIUM_REQUIRED is the fallback when neither START nor PROFILE_CHANGED applies.
        StartupState state = StartupState.PREMIUM_REQUIRED;
        StartupState start = StartupState.START;
        StartupState superseded = StartupState.SUPERSEDED;

        StartRequest owner = this.owner;
        VpnServiceHost coreConfig = this.coreConfig;
        long expectedSession = this.expectedSession;
        String profileGuid = this.profileGuid;
        List pendingGuids = this.pendingGuids;
        ConfigResult configResult = this.configResult;
        boolean forceStart = this.forceStart;
        String selectedGuid = this.selectedGuid;
        EntitlementVerificationSnapshot minimumSize = this.minimumSize;
        ProfileItem profile = this.profile;
        Ref started = this.started;
        int loopMode = this.loopMode;

        // A null owner skips only the request check. All three checks run before any
        // ProfileManager lookup, so a stale action returns without reading profiles.
        if (owner != null && !VpnManager2.INSTANCE.isRequestCurrent(coreConfig, owner)) return superseded;
        if (!VpnManager2.isCoreOwnedBy(coreConfig)) return superseded;
        if (VpnManager2.admissionCounter.get() != expectedSession) return superseded;

        ProfileManager pm = ProfileManager.INSTANCE;
        String ssId = ProfileManager.getSelectedServerGuid();
        // A null GUID, or one that does not decode, leaves selected null, which forces
        // sameSelection to false.
        ProfileItem selected = (ssId != null) ? ProfileManager.decodeServerConfig(ssId) : null;
        boolean sameSelection;

        if (selected != null)
        {
            String selected2 = JsonCodec.DEFAULT.toJson(selected);
            sameSelection = selected2.equals(profileGuid);
        } else
        {
            sameSelection = false;
        }

        boolean policySelectable;
        if (sameSelection)
        {
            FunctionReferenceAdapter f = new FunctionReferenceAdapter(1,
                    pm, ProfileManager.class, "decodeServerConfig",
                    "decodeServerConfig(Ljava/lang/String;)Lcom/belvetec/ang/dto/ProfileItem;",
                    0, 1);
            var protection = ProtectionState.UNPROTECTED;
            // The loop stops at the first GUID that is missing or protected. An empty list, or one
            // where every GUID is present and unprotected, keeps UNPROTECTED.
            for (String guid : (Iterable<String>) pendingGuids)
            {
                ProfileItem profile2 = (ProfileItem) f.invoke(guid);

                if (profile2 == null)
                {
                    protection = ProtectionState.REFERENCE_MISSING;
                    break;
                }

                boolean protected2 = ProfileRepository.isProtected(profile2);
                if (protected2)
                {
                    protection = ProtectionState.PROTECTED;
                    break;
                }
            }

            // Ordinal 0 denies, 1 allows and 2 defers to the connectivity snapshot. Any other
            // ordinal calls ErrorReporter.unreachable and makes invoke return null.
            int ordinal = protection.ordinal();
            boolean allowed;
            if (ordinal != 0)
            {
                if (ordinal != 1)
                {
                    if (ordinal != 2)
                    {
                        ErrorReporter.unreachable();
                        return null;
                    }
                    else
                    {
                        ConnectivityState snapshot = ProfileRepository.getSnapshot();
                        if (snapshot == null) return StartupState.SNAPSHOT_UNAVAILABLE;
                        // selected is non-null here, because sameSelection can only be true when
                        // it was decoded.
                        allowed = snapshot.isSelectable(selected);
                    }
                } else allowed = true;
            } else allowed = false;

            policySelectable = allowed;
        } else
        {
            policySelectable = false;
        }

        // True when the config is protected, the start is forced or the policy allowed the
        // selection; this later becomes VpnManager2.coreRunning.
        boolean nativeLive = configResult.isProtected() || forceStart || policySelectable;
        boolean entitled = ConnectivityUtils.hasLocalEntitlement();

        NetworkTester nt = NetworkTester.INSTANCE;
        EntitlementVerificationSnapshot current = nt.currentSnapshot();

        // A null ssId makes equals false. Example: minimumSize (3, 5) with current (4, 5) passes,
        // but (4, 4) fails. When nativeLive is true, local entitlement is also required.
        boolean protectedRuntime = selectedGuid.equals(ssId)
                && (current.first >= minimumSize.first)
                && (current.second >= minimumSize.second)
                && (!nativeLive || entitled);

        // Worked cases: a changed selection with forceStart and no entitlement gives
        // PREMIUM_REQUIRED, and the same with entitlement gives PROFILE_CHANGED. An unchanged
        // selection that fails protectedRuntime gives PREMIUM_REQUIRED.
        boolean configAvailable = forceStart || configResult.isProtected();
        // An unchanged selection may start; a changed one reports PROFILE_CHANGED unless premium is still required
        state = (sameSelection && protectedRuntime) ? start
                : ((!configAvailable || entitled) && !sameSelection) ? StartupState.PROFILE_CHANGED : state;

        if (state != start) return state;

        // Both values are published before the core starts and stay set if startLoop throws.
        VpnManager2.activeProfile = profile;
        VpnManager2.coreRunning = nativeLive;

        OperationTracker tracker = CoreOperations.TRACKER;
        // finally ends the lease, with success false when startLoop throws, and the throwable is
        // rethrown unchanged.
        OperationLease lease = tracker.begin(NativeCoreOperation.START, CoreMode.VPN);
        boolean success = false;
        try {
            VpnManager2.getCoreController().startLoop(configResult.getContent(), loopMode);
            success = true;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        } finally {
            tracker.end(lease, success);
        }
        // Reached only after startLoop returns normally, so started marks a successful launch.
        started.value = true;
        return start;
    }

    // Rethrows checked exceptions from the native core without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
