/*
 * Holds the adapter and SDK version strings that Gson reads from the snake_case JSON keys. Two
 * instances are equal when both fields match, and toString prints both.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper class for json data containing adapter and sdk versions.
 **/
public final class AdapterVersionData {
    /**
     * Adapter version.
     */
    @SerializedName("adapter_version")
    public String adapterVersion;

    /**
     * Sdk version.
     */
    @SerializedName("sdk_version")
    public String sdkVersion;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AdapterVersionData)) return false;

        AdapterVersionData other = (AdapterVersionData) obj;

        if (!CheckUtils.areEqual(this.adapterVersion, other.adapterVersion)) return false;
        if (!CheckUtils.areEqual(this.sdkVersion, other.sdkVersion)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, so two null fields give 0. The adapter hash is multiplied by 31
        // before the sdk hash is added.
        int result = adapterVersion == null ? 0 : adapterVersion.hashCode();
        result = result * 31 + (sdkVersion == null ? 0 : sdkVersion.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return StringHelpers.concatFive("AdapterVersionData(adapterVersion=", adapterVersion, ", sdkVersion=", sdkVersion, ")");
    }
}
