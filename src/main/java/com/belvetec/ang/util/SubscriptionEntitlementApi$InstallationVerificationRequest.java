/*
 * Holds a list of purchase tokens with a request nonce and an installation public key and
 * signature as one immutable request body, its wire names given by FieldName. The constructor
 * fixes the package name and the premium-node flag. equals, hashCode and toString then cover all
 * six fields in declaration order, with the token list first.
 */
package com.belvetec.ang.util;

import java.util.List;

import unnamed.CheckUtils;
import com.google.gson.annotations.SerializedName;
import unnamed.HashHelpers;
import unnamed.StringHelpers;

final class SubscriptionEntitlementApi$InstallationVerificationRequest {
  @SerializedName("purchaseTokens")
  private final List<String> purchaseTokens;
  @SerializedName("requestNonce")
  private final String requestNonce;
  @SerializedName("packageName")
  private final String packageName;
  @SerializedName("includePremiumNodes")
  private final boolean includePremiumNodes;
  @SerializedName("installationPublicKey")
  private final String installationPublicKey;
  @SerializedName("installationSignature")
  private final String installationSignature;

  /**
   * Tokens come last in the parameter list but first among the fields. The list reference is
   * stored as given, not copied, so later changes to the caller's list show up here and alter
   * equals and hashCode.
   */
  public SubscriptionEntitlementApi$InstallationVerificationRequest(
        String requestNonce,
        String installationPublicKey,
        String installationSignature,
        List<String> purchaseTokens
  ) {
     this.purchaseTokens = purchaseTokens;
     this.requestNonce = requestNonce;
     this.packageName = "com.valrero.proxy";
     this.includePremiumNodes = true;
     this.installationPublicKey = installationPublicKey;
     this.installationSignature = installationSignature;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SubscriptionEntitlementApi$InstallationVerificationRequest)) {
      return false;
    }
    SubscriptionEntitlementApi$InstallationVerificationRequest request =
        (SubscriptionEntitlementApi$InstallationVerificationRequest) other;
    if (!CheckUtils.objectsEqual(this.purchaseTokens, request.purchaseTokens)
        || !CheckUtils.objectsEqual(this.requestNonce, request.requestNonce)
        || !CheckUtils.objectsEqual(this.packageName, request.packageName)
        || this.includePremiumNodes != request.includePremiumNodes
        || !CheckUtils.objectsEqual(this.installationPublicKey, request.installationPublicKey)
        || !CheckUtils.objectsEqual(this.installationSignature, request.installationSignature)) {
      return false;
    }
    return true;
  }

  /**
   * Seeds with purchaseTokens.hashCode() * 31. By the List contract, that hash depends on every
   * element and its position, so the same tokens in another order hash differently.
   * installationSignature is added last without a multiply. Both the list and the signature are
   * dereferenced directly, so neither may be null.
   */
  @Override
  public final int hashCode() {
    int hash = StringHelpers.hashStringCombine(HashHelpers.hashBooleanCombine(StringHelpers.hashStringCombine(
        StringHelpers.hashStringCombine(this.purchaseTokens.hashCode() * 31, this.requestNonce, 31),
        this.packageName, 31), 31, this.includePremiumNodes), this.installationPublicKey, 31);
    return this.installationSignature.hashCode() + hash;
  }

  /**
   * The token list prints through StringBuilder.append, which uses the list's own toString. The
   * final helper call then adds the public key value, the signature label and value, and the
   * closing parenthesis.
   */
  @Override
  public final String toString() {
    return StringHelpers.appendFourToBuilder(
        new StringBuilder("InstallationVerificationRequest(purchaseTokens=")
            .append(this.purchaseTokens)
            .append(", requestNonce=")
            .append(this.requestNonce)
            .append(", packageName=")
            .append(this.packageName)
            .append(", includePremiumNodes=")
            .append(this.includePremiumNodes)
            .append(", installationPublicKey="),
        this.installationPublicKey, ", installationSignature=", this.installationSignature, ")");
  }
}
