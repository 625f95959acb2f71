/*
 * Carries one redeem request body as seven final fields, each under a @JsonName that matches its
 * field name. It matches the entitlement request but adds a code field and lets the caller choose
 * includePremiumNodes. The package name is fixed. equals, hashCode and toString cover all seven
 * fields in one order.
 */
package com.belvetec.ang.external;

import unnamed.CheckUtils;
import com.google.gson.annotations.SerializedName;

final class ExternalEntitlementApi$ExternalRedeemRequest {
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
   @SerializedName("code")
   private final String code;

   public ExternalEntitlementApi$ExternalRedeemRequest(String requestNonce, boolean includePremiumNodes, String installationPublicKey, String installationSignature, String deviceId, String code) {
      this.requestNonce = requestNonce;
      // The package name is fixed for every instance. The caller's values decide the other six
      // fields.
      this.packageName = "com.valrero.proxy";
      // Taken from the caller, so two requests that are identical except for this flag are unequal
      // and most likely hash differently.
      this.includePremiumNodes = includePremiumNodes;
      this.installationPublicKey = installationPublicKey;
      this.installationSignature = installationSignature;
      this.deviceId = deviceId;
      this.code = code;
   }

   @Override
   public final int hashCode() {
      // Every string is dereferenced directly, so a null requestNonce, installationPublicKey,
      // installationSignature, deviceId or code makes hashCode throw NullPointerException.
      int result = this.requestNonce.hashCode();
      result = result * 31 + this.packageName.hashCode();
      // Adds 1231 when includePremiumNodes is true and 1237 when it is false, following
      // Boolean.hashCode.
      result = result * 31 + Boolean.hashCode(this.includePremiumNodes);
      result = result * 31 + this.installationPublicKey.hashCode();
      result = result * 31 + this.installationSignature.hashCode();
      result = result * 31 + this.deviceId.hashCode();
      // code is mixed in last, after the six fields shared with the entitlement request, and the
      // result keeps the int overflow of the 31 multipliers.
      return result * 31 + this.code.hashCode();
   }

   @Override
   public final String toString() {
      // Every field, the code included, is written into the text, and a null one appears as
      // "null".
      return "ExternalRedeemRequest(requestNonce=" + this.requestNonce + ", packageName=" + this.packageName + ", includePremiumNodes=" + this.includePremiumNodes + ", installationPublicKey=" + this.installationPublicKey + ", installationSignature=" + this.installationSignature + ", deviceId=" + this.deviceId + ", code=" + this.code + ')';
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ExternalEntitlementApi$ExternalRedeemRequest)) {
         return false;
      } else {
         ExternalEntitlementApi$ExternalRedeemRequest request = (ExternalEntitlementApi$ExternalRedeemRequest)other;
         // Fields are compared in declaration order, and the method stops at the first one that
         // differs.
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
         } else if (!CheckUtils.areEqual(this.deviceId, request.deviceId)) {
            return false;
         } else {
            // The code is compared last, and its result is the answer once every other field
            // matches.
            return CheckUtils.areEqual(this.code, request.code);
         }
      }
   }
}
