/*
 * Bundles a refresh credential, a request nonce, and an installation public key and signature into
 * one immutable request body whose wire names come from FieldName. Callers supply only those four
 * strings. The constructor fixes the package name and the premium-node flag, so every instance
 * carries the same two values there.
 */
package com.belvetec.ang.util;

import unnamed.CheckUtils;
import com.google.gson.annotations.SerializedName;
import unnamed.HashHelpers;
import unnamed.StringHelpers;

final class SubscriptionEntitlementApi$InstallationRefreshRequest {
  @SerializedName("refreshCredential")
  private final String refreshCredential;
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
   * The parameter order is refreshCredential, requestNonce, installationPublicKey,
   * installationSignature. This differs from the field order, where packageName and
   * includePremiumNodes sit between nonce and key, so positional callers must follow the parameter
   * list.
   */
  public SubscriptionEntitlementApi$InstallationRefreshRequest(
        String refreshCredential,
        String requestNonce,
        String installationPublicKey,
        String installationSignature
  ) {
     this.refreshCredential = refreshCredential;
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
    if (!(other instanceof SubscriptionEntitlementApi$InstallationRefreshRequest)) {
      return false;
    }
    SubscriptionEntitlementApi$InstallationRefreshRequest request =
        (SubscriptionEntitlementApi$InstallationRefreshRequest) other;
    if (!CheckUtils.objectsEqual(this.refreshCredential, request.refreshCredential)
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
   * Seeds with refreshCredential.hashCode() * 31 and folds requestNonce, packageName,
   * includePremiumNodes and installationPublicKey in declaration order. installationSignature is
   * added last without a multiply. Both refreshCredential and installationSignature are
   * dereferenced directly, so hashCode needs them non-null.
   */
  @Override
  public final int hashCode() {
    int hash = StringHelpers.hashStringCombine(HashHelpers.hashBooleanCombine(StringHelpers.hashStringCombine(
        StringHelpers.hashStringCombine(this.refreshCredential.hashCode() * 31, this.requestNonce, 31),
        this.packageName, 31), 31, this.includePremiumNodes), this.installationPublicKey, 31);
    return this.installationSignature.hashCode() + hash;
  }

  /**
   * The helper calls interleave labels and values to produce
   * InstallationRefreshRequest(refreshCredential=..., ..., installationSignature=...). The chained
   * appends fill in packageName, includePremiumNodes and the installationPublicKey label between
   * them.
   */
  @Override
  public final String toString() {
    return StringHelpers.appendFourToBuilder(
        StringHelpers.newBuilderFiveStrings("InstallationRefreshRequest(refreshCredential=", this.refreshCredential,
            ", requestNonce=", this.requestNonce, ", packageName=")
            .append(this.packageName)
            .append(", includePremiumNodes=")
            .append(this.includePremiumNodes)
            .append(", installationPublicKey="),
        this.installationPublicKey, ", installationSignature=", this.installationSignature, ")");
  }
}
