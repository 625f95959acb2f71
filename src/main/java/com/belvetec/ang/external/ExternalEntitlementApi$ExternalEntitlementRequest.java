/*
 * Carries one entitlement request body as six final fields, each under a @JsonName that matches
 * its field name. The caller supplies the nonce, installation public key, installation signature
 * and device id. The package name is fixed and includePremiumNodes is always true. equals,
 * hashCode and toString cover the same six fields in the same order.
 */
package com.belvetec.ang.external;

import unnamed.CheckUtils;
import com.google.gson.annotations.SerializedName;

final class ExternalEntitlementApi$ExternalEntitlementRequest {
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
   @SerializedName("deviceId")
   private final String deviceId;

   public ExternalEntitlementApi$ExternalEntitlementRequest(String requestNonce, String installationPublicKey, String installationSignature, String deviceId) {
      this.requestNonce = requestNonce;
      // The package name is the same constant for every instance, so two requests can differ only
      // in the four strings the caller passes.
      this.packageName = "com.valrero.proxy";
      // Always true here, with no parameter to change it, unlike the redeem request.
      this.includePremiumNodes = true;
      this.installationPublicKey = installationPublicKey;
      this.installationSignature = installationSignature;
      this.deviceId = deviceId;
   }

   @Override
   public final int hashCode() {
      // hashCode calls hashCode on each string without a null check, so passing null for any
      // constructor argument makes this method throw NullPointerException. toString still prints
      // such a field as "null".
      int result = this.requestNonce.hashCode();
      result = result * 31 + this.packageName.hashCode();
      // Boolean.hashCode yields 1231 for true and 1237 for false, so this step always adds 1231.
      result = result * 31 + Boolean.hashCode(this.includePremiumNodes);
      result = result * 31 + this.installationPublicKey.hashCode();
      result = result * 31 + this.installationSignature.hashCode();
      return result * 31 + this.deviceId.hashCode();
   }

   @Override
   public final String toString() {
      return "ExternalEntitlementRequest(requestNonce=" + this.requestNonce + ", packageName=" + this.packageName + ", includePremiumNodes=" + this.includePremiumNodes + ", installationPublicKey=" + this.installationPublicKey + ", installationSignature=" + this.installationSignature + ", deviceId=" + this.deviceId + ')';
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ExternalEntitlementApi$ExternalEntitlementRequest)) {
         return false;
      } else {
         ExternalEntitlementApi$ExternalEntitlementRequest request = (ExternalEntitlementApi$ExternalEntitlementRequest)other;
         // Strings go through CheckUtils.areEqual in field order, and the first mismatch returns
         // false.
         if (!CheckUtils.areEqual(this.requestNonce, request.requestNonce)) {
            return false;
         } else if (!CheckUtils.areEqual(this.packageName, request.packageName)) {
            return false;
         } else if (this.includePremiumNodes != request.includePremiumNodes) {
            return false;
         } else if (!CheckUtils.areEqual(this.installationPublicKey, request.installationPublicKey)) {
            return false;
         } else if (!CheckUtils.areEqual(this.installationSignature, request.installationSignature)) {
            return false;
         } else {
            return CheckUtils.areEqual(this.deviceId, request.deviceId);
         }
      }
   }
}
