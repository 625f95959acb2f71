/*
 * Value object with two Gson-mapped fields describing the process environment, compared, hashed
 * and printed by both fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class SdkEnvironment {
    @SerializedName("instant_app")
    public Boolean instantApp = null;
    @SerializedName("is_privileged_process")
    public boolean privilegedProcess = false;

    /**
     * The mask argument is ignored; the no-argument constructor passes 0.
     */
    public SdkEnvironment(int mask) {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SdkEnvironment)) {
            return false;
        }
        SdkEnvironment environment = (SdkEnvironment) obj;
        // instantApp is a nullable Boolean, so it is compared through CheckUtils.areEqual rather
        // than by calling equals on it.
        if (!CheckUtils.areEqual(this.instantApp, environment.instantApp)) {
            return false;
        }
        return this.privilegedProcess == environment.privilegedProcess;
    }

    @Override
    public final int hashCode() {
        int result;
        int i = 0;
        Boolean bool = this.instantApp;
        // The hash is instantApp's hash (0 for null) times 31, plus 1 if privileged: Boolean.TRUE
        // with privileged false gives 1231 * 31 = 38161; null with privileged true gives 1.
        if (bool == null) {
            result = 0;
        } else {
            result = bool.hashCode();
        }
        int i2 = result * 31;
        if (this.privilegedProcess) {
            i = 1;
        }
        return i2 + i;
    }

    @Override
    public final String toString() {
        Boolean instantApp = this.instantApp;
        boolean privilegedProcess = this.privilegedProcess;
        StringBuilder sb = new StringBuilder();
        sb.append("SdkEnvironment(isInstantApp=");
        sb.append(instantApp);
        sb.append(", isPrivilegedProcess=");
        sb.append(privilegedProcess);
        sb.append(")");
        return sb.toString();
    }

    public SdkEnvironment() {
        this(0);
    }
}
