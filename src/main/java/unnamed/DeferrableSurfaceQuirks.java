/*
 * Holds three quirk flags and acts on them. When any flag is set, it forces access on every given
 * ManagedSurface. It can also reset the flags from numeric states and turn a successful
 * SubscriptionParseResult into a failure. The flags are public and mutable, so a call to
 * applyQuirkResult changes what forceCloseDeferrableSurfaces does afterwards.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A class to hold the surface related quirks.
 */
public final class DeferrableSurfaceQuirks {
    /**
     * Read from {@link TextureViewIsClosedQuirk} when built from quirks.
     */
    public boolean hasTextureViewClosedQuirk;
    /**
     * Read from {@link PreviewOrientationIncorrectQuirk} when built from quirks.
     */
    public boolean hasPreviewOrientationQuirk;
    /**
     * Read from {@link ConfigureSurfaceToSecondarySessionFailQuirk} when built from quirks.
     */
    public boolean hasSecondarySessionFailQuirk;

    /**
     * Set once by each constructor: 1 by the no-argument form, 0 when read from quirk sets, and
     * chosen by the caller otherwise. Only mode 3 changes hashCode, which then hashes the three
     * flags; every other mode keeps identity hashing.
     */
    public final int mode;


    public DeferrableSurfaceQuirks() {
        this.mode = 1;
    }

    public DeferrableSurfaceQuirks(QuirkSet quirks, QuirkSet textureQuirks) {
        super();
        this.mode = 0;
        // The texture flag is read from textureQuirks and the other two from quirks.
        this.hasTextureViewClosedQuirk = textureQuirks.contains(TextureViewIsClosedQuirk.class);
        this.hasPreviewOrientationQuirk = quirks.contains(
                PreviewOrientationIncorrectQuirk.class);
        this.hasSecondarySessionFailQuirk = quirks.contains(
                ConfigureSurfaceToSecondarySessionFailQuirk.class);
    }

    public DeferrableSurfaceQuirks(boolean textureViewClosed, boolean previewOrientationQuirk, boolean secondarySessionFailQuirk, int mode) {
        super();
        this.mode = mode;
        this.hasTextureViewClosedQuirk = textureViewClosed;
        this.hasPreviewOrientationQuirk = previewOrientationQuirk;
        this.hasSecondarySessionFailQuirk = secondarySessionFailQuirk;
    }


    /**
     * If any quirk is present, calls {@link ManagedSurface#forceAccessSurface()} for all
     * given surfaces.
     */
    public void forceCloseDeferrableSurfaces(ArrayList<ManagedSurface> surfaces) {
        // With no flag set the list is left alone, even when it is null.
        if (!hasTextureViewClosedQuirk && !hasPreviewOrientationQuirk
                && !hasSecondarySessionFailQuirk) {
            return;
        }
        // A null list is skipped without logging. Any other list, even an empty one, is logged
        // once after the loop.
        if (surfaces != null) {
            for (ManagedSurface surface : surfaces) {
                surface.forceAccessSurface();
            }
            CameraLog.logDebug("ForceCloseDeferrableSurface");
        }
    }

    /**
     * Updates the flags from the given states and overrides the outcome with a failure when needed.
     */
    public SubscriptionParseResult applyQuirkResult(SubscriptionParseResult outcome, int storeState, int updateState, int state) {
        // All three flags depend on state > 0. The first two are overwritten on every call, while
        // the third is only ever set to true here and never cleared.
        hasTextureViewClosedQuirk = state > 0;

        hasPreviewOrientationQuirk = state > 0 && updateState == 0
                && outcome.isSuccess();

        if (storeState == 0 && state > 0) {
            hasSecondarySessionFailQuirk = true;
        }
        // Uses the same condition as the preview flag. For example, state 1, updateState 0 and a
        // successful outcome return a new failure result, while state 0 returns the outcome
        // unchanged.
        if (state > 0 && updateState == 0 && outcome.isSuccess()) {

            return new SubscriptionParseResult(0, ResultCode.FAILURE, false);
        }
        return outcome;
    }


    @Override
    public int hashCode() {
        switch (mode) {
            case 3:
                return Objects.hash(hasTextureViewClosedQuirk, hasPreviewOrientationQuirk, hasSecondarySessionFailQuirk);
            default:
                return super.hashCode();
        }
    }


}
