/*
 * Holds only purchase tokens, a request nonce and a fixed package name as an immutable request
 * body whose wire names come from FieldName. It has no installation key, signature or premium-node
 * flag. equals, hashCode and toString cover exactly those three fields.
 */
package com.belvetec.ang.util;

import java.util.List;

import unnamed.CheckUtils;
import com.google.gson.annotations.SerializedName;
import unnamed.StringHelpers;

public final class SubscriptionEntitlementApi$VerificationRequest {
  @SerializedName("purchaseTokens")
  private final List<String> purchaseTokens;
  @SerializedName("requestNonce")
  private final String requestNonce;
  @SerializedName("packageName")
  private final String packageName;

  /**
   * Takes the nonce first and the tokens second, the reverse of the field order. packageName is
   * never a parameter, so every instance has the same value.
   */
  public SubscriptionEntitlementApi$VerificationRequest(String requestNonce, List<String> purchaseTokens) {
     this.purchaseTokens = purchaseTokens;
     this.requestNonce = requestNonce;
     this.packageName = "com.valrero.proxy";
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SubscriptionEntitlementApi$VerificationRequest)) {
      return false;
    }
    SubscriptionEntitlementApi$VerificationRequest request = (SubscriptionEntitlementApi$VerificationRequest) other;
    if (!CheckUtils.objectsEqual(this.purchaseTokens, request.purchaseTokens)
        || !CheckUtils.objectsEqual(this.requestNonce, request.requestNonce)
        || !CheckUtils.objectsEqual(this.packageName, request.packageName)) {
      return false;
    }
    return true;
  }

  /**
   * Folds requestNonce into purchaseTokens.hashCode() * 31, then adds packageName's hash without a
   * multiply. purchaseTokens must be non-null because it is dereferenced directly.
   */
  @Override
  public final int hashCode() {
    int hash = StringHelpers.hashStringCombine(this.purchaseTokens.hashCode() * 31, this.requestNonce, 31);
    return this.packageName.hashCode() + hash;
  }

  /**
   * appendTwoToBuilder receives the packageName value and the closing parenthesis before the
   * builder. The builder chain therefore must end with the packageName label, or the value would
   * land after the wrong label.
   */
  @Override
  public final String toString() {
    return StringHelpers.appendTwoToBuilder(this.packageName, ")",
        new StringBuilder("VerificationRequest(purchaseTokens=")
            .append(this.purchaseTokens)
            .append(", requestNonce=")
            .append(this.requestNonce)
            .append(", packageName="));
  }
}
