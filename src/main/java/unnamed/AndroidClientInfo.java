/*
 * Immutable value object holding twelve Android device and build descriptors, with value-based
 * equality, hashing and a readable dump. equals and hashCode cover the same twelve fields, so two
 * instances that compare equal also hash alike. Both call methods on this instance's fields, so
 * they need those fields non-null, while toString prints a null field as "null".
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {
    /**
     * sdkVersion is boxed, so equals compares it with Integer.equals rather than by identity, and
     * the constructor accepts null for it.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Stores each argument as given, with no null or format checks; the parameter order matches
     * the order used by equals, hashCode and toString.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device,
                             String product, String osBuild, String manufacturer,
                             String fingerprint, String locale, String country, String mccMnc,
                             String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean status;

        // The identity check runs before any field is read, so an instance equals itself even when
        // its fields are null.
        if (obj == this) {
            status = true;
        } else {
            if (obj instanceof ClientInfo) {
                AndroidClientInfo info = (AndroidClientInfo) obj;
                // Fields are compared in declaration order and && stops at the first mismatch; a
                // null field in the argument only yields false, but a null field in this instance
                // throws NullPointerException.
                if (this.sdkVersion.equals(info.sdkVersion)
                        && this.model.equals(info.model)
                        && this.hardware.equals(info.hardware)
                        && this.device.equals(info.device)
                        && this.product.equals(info.product)
                        && this.osBuild.equals(info.osBuild)
                        && this.manufacturer.equals(info.manufacturer)
                        && this.fingerprint.equals(info.fingerprint)
                        && this.locale.equals(info.locale)
                        && this.country.equals(info.country)
                        && this.mccMnc.equals(info.mccMnc)
                        && this.applicationBuild.equals(info.applicationBuild)
                ) {
                    status = true;
                } else {
                    status = false;
                }
            } else {
                status = false;
            }
        }

        return status;
    }

    @Override
    public final int hashCode() {
        // Chains the field hashes with the 1_000_003 multiplier: seed with sdkVersion's hash XORed
        // with it, then for each next field multiply by it and XOR in that field's hash, letting
        // int overflow wrap; with sdkVersion 0 the seed is 0 ^ 1_000_003 = 1_000_003 before the
        // first multiply.
        int hash = ((((((((((((this.sdkVersion.hashCode() ^ 1_000_003)
                * 1_000_003 ^ this.model.hashCode())
                * 1_000_003 ^ this.hardware.hashCode())
                * 1_000_003 ^ this.device.hashCode())
                * 1_000_003 ^ this.product.hashCode())
                * 1_000_003 ^ this.osBuild.hashCode())
                * 1_000_003 ^ this.manufacturer.hashCode())
                * 1_000_003 ^ this.fingerprint.hashCode())
                * 1_000_003 ^ this.locale.hashCode())
                * 1_000_003 ^ this.country.hashCode())
                * 1_000_003 ^ this.mccMnc.hashCode())
                * 1_000_003);
        // applicationBuild is XORed in after the final multiply above, so it is the only field
        // hash not scaled by the multiplier.
        return this.applicationBuild.hashCode() ^ hash;
    }

    @Override
    public final String toString() {
        // Produces AndroidClientInfo{name=value, ...} in field declaration order;
        // StringBuilder.append writes null values as the text "null", so this does not throw on
        // null fields.
        StringBuilder builder = new StringBuilder();
        builder.append("AndroidClientInfo{sdkVersion=");
        builder.append(this.sdkVersion);
        builder.append(", model=");
        builder.append(this.model);
        builder.append(", hardware=");
        builder.append(this.hardware);
        builder.append(", device=");
        builder.append(this.device);
        builder.append(", product=");
        builder.append(this.product);
        builder.append(", osBuild=");
        builder.append(this.osBuild);
        builder.append(", manufacturer=");
        builder.append(this.manufacturer);
        builder.append(", fingerprint=");
        builder.append(this.fingerprint);
        builder.append(", locale=");
        builder.append(this.locale);
        builder.append(", country=");
        builder.append(this.country);
        builder.append(", mccMnc=");
        builder.append(this.mccMnc);
        builder.append(", applicationBuild=");
        builder.append(this.applicationBuild);
        builder.append("}");
        return builder.toString();
    }
}
