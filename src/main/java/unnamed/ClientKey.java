/*
 * Value key made of a package name, a fixed services package string and an enabled flag. equals
 * and hashCode use the same three fields. The extra null and 4225 entries in the hash are the same
 * for every instance, so they never change which keys are equal.
 */
package unnamed;

import java.util.Arrays;

public final class ClientKey {
    public final String gmsPackage;
    public final boolean enabled;
    public final String packageName;

    public ClientKey(String packageName, boolean enabled) {
        // Rejects a null or empty package name by throwing, so toString's null branch cannot be
        // reached from this constructor.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(packageName);
        this.packageName = packageName;
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty("com.google.android.gms");
        this.gmsPackage = "com.google.android.gms";
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClientKey)) {
            return false;
        }
        ClientKey clientKey = (ClientKey) obj;
        // The null-to-null comparison is always true, so equality rests on packageName, gmsPackage
        // and enabled.
        return java.util.Objects.equals(this.packageName, clientKey.packageName) && java.util.Objects.equals(this.gmsPackage, clientKey.gmsPackage) && java.util.Objects.equals(null, null) && this.enabled == clientKey.enabled;
    }

    @Override
    public final int hashCode() {
        // Order matters for Arrays.hashCode; the constant entries add the same amount to every
        // key.
        return Arrays.hashCode(new Object[]{this.packageName, this.gmsPackage, null, 4225, Boolean.valueOf(this.enabled)});
    }

    @Override
    public final String toString() {
        String str = this.packageName;
        if (str != null) {
            return str;
        }
        com.google.android.gms.common.internal.Preconditions.checkNotNull(null);
        throw null;
    }
}
