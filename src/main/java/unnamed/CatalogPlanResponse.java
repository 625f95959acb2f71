/*
 * Holds one catalog plan as read from JSON under the serialized names days, priceCny and
 * productId, and gives it value semantics: equals, hashCode and toString all cover the same three
 * fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

final class CatalogPlanResponse {
    @SerializedName("days")
    private final int days;

    @SerializedName("priceCny")
    private final String priceCny;

    @SerializedName("productId")
    private final String productId;

    public final int getDays() {
        return this.days;
    }

    public final String getPriceCny() {
        return this.priceCny;
    }

    public final String getProductId() {
        return this.productId;
    }

    /**
     * Only sets null strings and zero days; the annotated final fields are meant to be filled in
     * by Gson deserialization, not by this constructor.
     */
    public CatalogPlanResponse() {
        this.productId = null;
        this.days = 0;
        this.priceCny = null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CatalogPlanResponse)) {
            return false;
        }
        CatalogPlanResponse catalogPlanResponse = (CatalogPlanResponse) o;
        return CheckUtils.areEqual(this.productId, catalogPlanResponse.productId) && this.days == catalogPlanResponse.days && CheckUtils.areEqual(this.priceCny, catalogPlanResponse.priceCny);
    }

    @Override
    public final int hashCode() {
        String str = this.productId;
        String str2 = this.priceCny;
        // Null strings hash as 0; productId's hash is multiplied by 31 before being combined with
        // days, and priceCny's hash is added last, so objects that are equal also get equal
        // hashes.
        return (str2 != null ? str2.hashCode() : 0) + UrlFormatter.hashCombine(this.days, (str == null ? 0 : str.hashCode()) * 31, 31);
    }

    @Override
    public final String toString() {
        String str = this.productId;
        int i = this.days;
        String str2 = this.priceCny;
        StringBuilder sb = new StringBuilder("CatalogPlanResponse(productId=");
        sb.append(str);
        sb.append(", days=");
        sb.append(i);
        sb.append(", priceCny=");
        return StringHelpers.appendTwoToBuilder(str2, ")", sb);
    }
}
