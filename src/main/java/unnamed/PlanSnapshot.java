/*
 * Immutable value object for one purchasable plan, with data-class style equals, hashCode and
 * toString over all six fields in declaration order.
 */
package unnamed;

public final class PlanSnapshot {
    public final String productId;
    public final String basePlanId;
    public final String offerId;
    public final String formattedPrice;
    public final long priceAmountMicros;
    public final String currencyCode;

    public PlanSnapshot(String productId, String basePlanId, String offerId, String formattedPrice, long priceAmountMicros, String currencyCode) {
        // Fails with NullPointerException on a null productId; no other field is checked here.
        productId.getClass();
        this.productId = productId;
        this.basePlanId = basePlanId;
        this.offerId = offerId;
        this.formattedPrice = formattedPrice;
        this.priceAmountMicros = priceAmountMicros;
        this.currencyCode = currencyCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlanSnapshot)) {
            return false;
        }
        PlanSnapshot planSnapshot = (PlanSnapshot) obj;
        // productId, basePlanId and offerId compare null-safely, while formattedPrice and
        // currencyCode are called directly, so a null in this object's copy of either one throws.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.productId, planSnapshot.productId) && kotlin.jvm.internal.Intrinsics.areEqual(this.basePlanId, planSnapshot.basePlanId) && kotlin.jvm.internal.Intrinsics.areEqual(this.offerId, planSnapshot.offerId) && this.formattedPrice.equals(planSnapshot.formattedPrice) && this.priceAmountMicros == planSnapshot.priceAmountMicros && this.currencyCode.equals(planSnapshot.currencyCode);
    }

    @Override
    public final int hashCode() {
        // Folds the fields with the usual multiply-by-31 chain; a null basePlanId or offerId
        // contributes 0, the price text and micros go through the combine helpers, and
        // currencyCode is added last without a multiply.
        int hashCode = this.productId.hashCode() * 31;
        String str = this.basePlanId;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.offerId;
        return this.currencyCode.hashCode() + StringHelpers.hashLongCombine(StringHelpers.hashStringCombine((hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31, this.formattedPrice, 31), this.priceAmountMicros, 31);
    }

    @Override
    public final String toString() {
        // Builds text in the form PlanSnapshot(productId=..., basePlanId=..., offerId=...,
        // formattedPrice=..., priceAmountMicros=..., currencyCode=...).
        StringBuilder sb = StringHelpers.newBuilderFiveStrings("PlanSnapshot(productId=", this.productId, ", basePlanId=", this.basePlanId, ", offerId=");
        StringHelpers.appendFourStringsToBuilder(sb, this.offerId, ", formattedPrice=", this.formattedPrice, ", priceAmountMicros=");
        sb.append(this.priceAmountMicros);
        sb.append(", currencyCode=");
        sb.append(this.currencyCode);
        sb.append(")");
        return sb.toString();
    }
}
