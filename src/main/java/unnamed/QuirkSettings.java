/*
 * Decides for each quirk class whether a quirk is active. It combines two override sets with a
 * general switch for quirks the device reports. Force-enabled wins, then force-disabled, then the
 * switch.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class QuirkSettings {

    public final Set forceDisabledQuirks;

    public final Set forceEnabledQuirks;
    public final boolean enabledWhenDeviceHasQuirk;

    /**
     * Copies both sets, so later changes to the caller's sets have no effect; a null set becomes
     * an empty immutable set.
     */
    public QuirkSettings(boolean enabledWhenDeviceHasQuirk, HashSet forceEnabled, HashSet forceDisabled) {
        this.enabledWhenDeviceHasQuirk = enabledWhenDeviceHasQuirk;
        this.forceEnabledQuirks = forceEnabled == null ? Collections.emptySet() : new HashSet(forceEnabled);
        this.forceDisabledQuirks = forceDisabled == null ? Collections.emptySet() : new HashSet(forceDisabled);
    }

    /**
     * Example: with the switch on and the device reporting the quirk, a class in
     * forceDisabledQuirks gives false, while a class in forceEnabledQuirks gives true whatever the
     * other inputs.
     */
    public final boolean isQuirkEnabled(Class cls, boolean deviceHasQuirk) {
        return this.forceEnabledQuirks.contains(cls) || (!this.forceDisabledQuirks.contains(cls) && this.enabledWhenDeviceHasQuirk && deviceHasQuirk);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof QuirkSettings)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        QuirkSettings quirkSettings = (QuirkSettings) obj;
        // Compares the switch and both sets by content, the same fields hashCode combines.
        return this.enabledWhenDeviceHasQuirk == quirkSettings.enabledWhenDeviceHasQuirk && Objects.equals(this.forceEnabledQuirks, quirkSettings.forceEnabledQuirks) && Objects.equals(this.forceDisabledQuirks, quirkSettings.forceDisabledQuirks);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Boolean.valueOf(this.enabledWhenDeviceHasQuirk), this.forceEnabledQuirks, this.forceDisabledQuirks);
    }

    @Override
    public final String toString() {
        return "QuirkSettings{enabledWhenDeviceHasQuirk=" + this.enabledWhenDeviceHasQuirk + ", forceEnabledQuirks=" + this.forceEnabledQuirks + ", forceDisabledQuirks=" + this.forceDisabledQuirks + '}';
    }
}
