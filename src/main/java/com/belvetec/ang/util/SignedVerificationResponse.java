/*
 * Holds one signed entitlement reply as twenty-two immutable values. It exposes them through
 * getters and value-based equals, hashCode and toString. Each field carries its wire name in a
 * FieldName annotation. The only constructor sets every field to a fixed default, and the class
 * itself never assigns any other value. Text fields that equals and hashCode treat as required
 * default to the empty string, and optional ones default to null. All three value methods walk the
 * fields in declaration order, so adding or reordering a field means updating each of them the
 * same way.
 */
package com.belvetec.ang.util;

import unnamed.CheckUtils;
import com.google.gson.annotations.SerializedName;
import unnamed.HashHelpers;
import unnamed.StringHelpers;

public final class SignedVerificationResponse {
  @SerializedName("protocolVersion")
  private final int protocolVersion;
  @SerializedName("keyId")
  private final String keyId;
  @SerializedName("requestNonce")
  private final String requestNonce;
  @SerializedName("requestHash")
  private final String requestHash;
  @SerializedName("packageName")
  private final String packageName;
  @SerializedName("authoritative")
  private final boolean authoritative;
  @SerializedName("entitled")
  private final boolean entitled;
  @SerializedName("state")
  private final String state;
  @SerializedName("productId")
  private final String productId;
  @SerializedName("expiresAtMillis")
  private final long expiresAtMillis;
  @SerializedName("autoRenewing")
  private final boolean autoRenewing;
  @SerializedName("checkedAtMillis")
  private final long checkedAtMillis;
  @SerializedName("servedAtMillis")
  private final long servedAtMillis;
  @SerializedName("leaseUntilMillis")
  private final long leaseUntilMillis;
  /**
   * Boxed so that absence (null) stays distinct from false. hashCode adds 0 for null but 1237 for
   * Boolean.FALSE and 1231 for TRUE, so the three states hash differently.
   */
  @SerializedName("premiumNodesAvailable")
  private final Boolean premiumNodesAvailable;
  @SerializedName("premiumNodesHash")
  private final String premiumNodesHash;
  /**
   * Nullable Long, unlike the primitive timestamps above, which default to 0L. A Long's hashCode
   * XORs its high and low 32 bits, so a value of 5L contributes 5 before the multiply by 31.
   */
  @SerializedName("premiumNodesValidUntilMillis")
  private final Long premiumNodesValidUntilMillis;
  @SerializedName("premiumNodes")
  private final String premiumNodes;
  @SerializedName("refreshCredentialHash")
  private final String refreshCredentialHash;
  @SerializedName("installationKeyHash")
  private final String installationKeyHash;
  @SerializedName("refreshCredential")
  private final String refreshCredential;
  /**
   * Defaults to the empty string, not null. hashCode dereferences this field without a null check,
   * so it must never hold null.
   */
  @SerializedName("signature")
  private final String signature;

  /**
   * Numeric timestamps start at 0L and booleans at false. The four premium-node fields, the two
   * hash fields and refreshCredential start as null and count as absent. Every other text field
   * starts empty.
   */
  public SignedVerificationResponse() {
    this.protocolVersion = 0;
    this.keyId = "";
    this.requestNonce = "";
    this.requestHash = "";
    this.packageName = "";
    this.authoritative = false;
    this.entitled = false;
    this.state = "";
    this.productId = null;
    this.expiresAtMillis = 0L;
    this.autoRenewing = false;
    this.checkedAtMillis = 0L;
    this.servedAtMillis = 0L;
    this.leaseUntilMillis = 0L;
    this.premiumNodesAvailable = null;
    this.premiumNodesHash = null;
    this.premiumNodesValidUntilMillis = null;
    this.premiumNodes = null;
    this.refreshCredentialHash = null;
    this.installationKeyHash = null;
    this.refreshCredential = null;
    this.signature = "";
  }

  public final int getProtocolVersion() {
    return this.protocolVersion;
  }

  public final String getKeyId() {
    return this.keyId;
  }

  public final String getRequestNonce() {
    return this.requestNonce;
  }

  public final String getRequestHash() {
    return this.requestHash;
  }

  public final String getPackageName() {
    return this.packageName;
  }

  public final boolean getAuthoritative() {
    return this.authoritative;
  }

  public final boolean getEntitled() {
    return this.entitled;
  }

  public final String getState() {
    return this.state;
  }

  public final String getProductId() {
    return this.productId;
  }

  public final long getExpiresAtMillis() {
    return this.expiresAtMillis;
  }

  public final boolean getAutoRenewing() {
    return this.autoRenewing;
  }

  public final long getCheckedAtMillis() {
    return this.checkedAtMillis;
  }

  public final long getServedAtMillis() {
    return this.servedAtMillis;
  }

  public final long getLeaseUntilMillis() {
    return this.leaseUntilMillis;
  }

  /**
   * Returns null when the reply carried no value. Callers that unbox to boolean must check for
   * null first, or they get a NullPointerException.
   */
  public final Boolean getPremiumNodesAvailable() {
    return this.premiumNodesAvailable;
  }

  public final String getPremiumNodesHash() {
    return this.premiumNodesHash;
  }

  public final Long getPremiumNodesValidUntilMillis() {
    return this.premiumNodesValidUntilMillis;
  }

  public final String getPremiumNodes() {
    return this.premiumNodes;
  }

  public final String getRefreshCredentialHash() {
    return this.refreshCredentialHash;
  }

  public final String getInstallationKeyHash() {
    return this.installationKeyHash;
  }

  public final String getRefreshCredential() {
    return this.refreshCredential;
  }

  public final String getSignature() {
    return this.signature;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SignedVerificationResponse)) {
      return false;
    }
    SignedVerificationResponse response = (SignedVerificationResponse) other;
    if (this.protocolVersion != response.protocolVersion) {
      return false;
    }
    if (!CheckUtils.objectsEqual(this.keyId, response.keyId)) {
      return false;
    }
    if (!CheckUtils.objectsEqual(this.requestNonce, response.requestNonce)) {
      return false;
    }
    if (!CheckUtils.objectsEqual(this.requestHash, response.requestHash)) {
      return false;
    }
    if (!CheckUtils.objectsEqual(this.packageName, response.packageName)) {
      return false;
    }
    if (this.authoritative != response.authoritative) {
      return false;
    }
    if (this.entitled != response.entitled) {
      return false;
    }
    if (!CheckUtils.objectsEqual(this.state, response.state)) {
      return false;
    }
    if (!CheckUtils.objectsEqual(this.productId, response.productId)) {
      return false;
    }
    if (this.expiresAtMillis != response.expiresAtMillis) {
      return false;
    }
    if (this.autoRenewing != response.autoRenewing) {
      return false;
    }
    if (this.checkedAtMillis != response.checkedAtMillis) {
      return false;
    }
    if (this.servedAtMillis != response.servedAtMillis) {
      return false;
    }
    if (this.leaseUntilMillis != response.leaseUntilMillis) {
      return false;
    }
    if (!CheckUtils.objectsEqual(this.premiumNodesAvailable, response.premiumNodesAvailable)) {
      return false;
    }
    if (!CheckUtils.objectsEqual(this.premiumNodesHash, response.premiumNodesHash)) {
      return false;
    }
    if (!CheckUtils.objectsEqual(this.premiumNodesValidUntilMillis, response.premiumNodesValidUntilMillis)) {
      return false;
    }
    if (!CheckUtils.objectsEqual(this.premiumNodes, response.premiumNodes)) {
      return false;
    }
    if (!CheckUtils.objectsEqual(this.refreshCredentialHash, response.refreshCredentialHash)) {
      return false;
    }
    if (!CheckUtils.objectsEqual(this.installationKeyHash, response.installationKeyHash)) {
      return false;
    }
    if (!CheckUtils.objectsEqual(this.refreshCredential, response.refreshCredential)) {
      return false;
    }
    if (!CheckUtils.objectsEqual(this.signature, response.signature)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Folds the fields into the hash in declaration order, nullable ones counting as 0 when absent.
    int hash = StringHelpers.hashStringCombine(HashHelpers.hashBooleanCombine(HashHelpers.hashBooleanCombine(
        StringHelpers.hashStringCombine(StringHelpers.hashStringCombine(StringHelpers.hashStringCombine(
            StringHelpers.hashStringCombine(Integer.hashCode(this.protocolVersion) * 31, this.keyId, 31),
            this.requestNonce, 31), this.requestHash, 31), this.packageName, 31), 31, this.authoritative),
        31, this.entitled), this.state, 31);
    // Continues the running value with productId, which adds 0 when null. It then multiplies by 31
    // and folds in expiresAtMillis, autoRenewing, checkedAtMillis, servedAtMillis and
    // leaseUntilMillis in that order. Because each step multiplies by 31, swapping any two calls
    // changes every resulting hash.
    hash = StringHelpers.hashLongCombine(StringHelpers.hashLongCombine(StringHelpers.hashLongCombine(
        HashHelpers.hashBooleanCombine(StringHelpers.hashLongCombine(
            (hash + (this.productId == null ? 0 : this.productId.hashCode())) * 31, this.expiresAtMillis, 31),
            31, this.autoRenewing), this.checkedAtMillis, 31), this.servedAtMillis, 31), this.leaseUntilMillis, 31);
    // Each nullable field adds its own hashCode, or 0 when null, then multiplies by 31. For
    // example, a running value h with premiumNodesAvailable TRUE becomes (h + 1231) * 31, and with
    // it null becomes h * 31.
    hash = (hash + (this.premiumNodesAvailable == null ? 0 : this.premiumNodesAvailable.hashCode())) * 31;
    hash = (hash + (this.premiumNodesHash == null ? 0 : this.premiumNodesHash.hashCode())) * 31;
    hash = (hash + (this.premiumNodesValidUntilMillis == null ? 0 : this.premiumNodesValidUntilMillis.hashCode())) * 31;
    hash = (hash + (this.premiumNodes == null ? 0 : this.premiumNodes.hashCode())) * 31;
    hash = (hash + (this.refreshCredentialHash == null ? 0 : this.refreshCredentialHash.hashCode())) * 31;
    hash = (hash + (this.installationKeyHash == null ? 0 : this.installationKeyHash.hashCode())) * 31;
    hash = (hash + (this.refreshCredential == null ? 0 : this.refreshCredential.hashCode())) * 31;
    // signature is added last with no trailing multiply, as the final term of the 31-based
    // polynomial.
    return this.signature.hashCode() + hash;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("SignedVerificationResponse(protocolVersion=");
    builder.append(this.protocolVersion);
    builder.append(", keyId=");
    builder.append(this.keyId);
    builder.append(", requestNonce=");
    // Appends requestNonce, the requestHash label, requestHash and the packageName label in that
    // order. The next append therefore supplies only the packageName value.
    StringHelpers.appendFourStringsToBuilder(builder, this.requestNonce, ", requestHash=", this.requestHash,
        ", packageName=");
    builder.append(this.packageName);
    builder.append(", authoritative=");
    builder.append(this.authoritative);
    builder.append(", entitled=");
    builder.append(this.entitled);
    builder.append(", state=");
    builder.append(this.state);
    builder.append(", productId=");
    builder.append(this.productId);
    builder.append(", expiresAtMillis=");
    builder.append(this.expiresAtMillis);
    builder.append(", autoRenewing=");
    builder.append(this.autoRenewing);
    builder.append(", checkedAtMillis=");
    builder.append(this.checkedAtMillis);
    // Writes the servedAtMillis label, its value and the leaseUntilMillis label, leaving the
    // following append to add leaseUntilMillis itself.
    StringHelpers.appendStringLongStringToBuilder(builder, ", servedAtMillis=", this.servedAtMillis,
        ", leaseUntilMillis=");
    builder.append(this.leaseUntilMillis);
    builder.append(", premiumNodesAvailable=");
    builder.append(this.premiumNodesAvailable);
    builder.append(", premiumNodesHash=");
    builder.append(this.premiumNodesHash);
    builder.append(", premiumNodesValidUntilMillis=");
    builder.append(this.premiumNodesValidUntilMillis);
    // These two calls each take label, value, label, value, which covers premiumNodes through
    // refreshCredential before the closing signature pair.
    StringHelpers.appendFourStringsToBuilder(builder, ", premiumNodes=", this.premiumNodes,
        ", refreshCredentialHash=", this.refreshCredentialHash);
    StringHelpers.appendFourStringsToBuilder(builder, ", installationKeyHash=", this.installationKeyHash,
        ", refreshCredential=", this.refreshCredential);
    return builder.append(", signature=").append(this.signature).append(")").toString();
  }
}
