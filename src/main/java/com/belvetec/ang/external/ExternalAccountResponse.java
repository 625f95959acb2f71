/*
 * Holds one reply body from an account service as twenty boxed, final fields, each tagged with a
 * @JsonName that repeats its own field name. The fields cover email and verification state,
 * challenge and expiry values, an order list with a paging cursor, email-change details and order
 * scope, and null stands for absence rather than zero or false. The constructors can fill only
 * seven of these fields, and the other thirteen stay null through them. equals, hashCode and
 * toString all walk the same twenty fields in declaration order, so a new field must be added to
 * all three.
 */
package com.belvetec.ang.external;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckUtils;
import com.google.gson.annotations.SerializedName;

public final class ExternalAccountResponse {
   @SerializedName("email")
   private final String email;
   @SerializedName("verified")
   private final Boolean verified;
   @SerializedName("sessionExpiresAtMillis")
   private final Long sessionExpiresAtMillis;
   @SerializedName("boundOrders")
   private final Integer boundOrders;
   @SerializedName("challengeId")
   private final String challengeId;
   @SerializedName("expiresAtMillis")
   private final Long expiresAtMillis;
   @SerializedName("retryAfterSeconds")
   private final Integer retryAfterSeconds;
   /**
    * getOrders hands back this same list with no copy, so a caller that changes it also changes
    * what equals and hashCode see.
    */
   @SerializedName("orders")
   private final List<ExternalAccountOrder> orders;
   @SerializedName("nextCursor")
   private final String nextCursor;
   @SerializedName("orderNo")
   private final String orderNo;
   @SerializedName("restoreCode")
   private final String restoreCode;
   @SerializedName("error")
   private final String error;
   @SerializedName("capabilities")
   private final ExternalAccountCapabilities capabilities;
   @SerializedName("changeId")
   private final String changeId;
   @SerializedName("oldEmail")
   private final String oldEmail;
   @SerializedName("newEmail")
   private final String newEmail;
   @SerializedName("orderScope")
   private final String orderScope;
   @SerializedName("scopeId")
   private final String scopeId;
   /**
    * Declared as List, though the constructor only accepts an ArrayList for it.
    */
   @SerializedName("scopePackages")
   private final List<String> scopePackages;
   @SerializedName("movedOrders")
   private final Integer movedOrders;
   @SerializedName("active")
   private Boolean active;
   @SerializedName("activeUntil")
   private Long activeUntil;
   @SerializedName("planId")
   private String planId;
   @SerializedName("changeCount")
   private Integer changeCount;
   @SerializedName("requestId")
   private String requestId;
   @SerializedName("requestToken")
   private String requestToken;
   @SerializedName("codeExpiresAt")
   private Long codeExpiresAt;
   @SerializedName("orderCode")
   private String orderCode;

   public ExternalAccountResponse() {
      // 1048575 is 0xFFFFF, so every bit from 0x1 to 0x80000 is set, including each bit the main
      // constructor tests (0x20 and 0x2000 through 0x40000). Every field therefore comes out null,
      // and the seven null arguments are never read.
      this(null, null, null, null, null, null, null, 1048575);
   }

   // A set bit in defaultsMask leaves the matching field null instead of taking the argument.
   public ExternalAccountResponse(Long expiresAtMillis, String changeId, String oldEmail, String newEmail, String orderScope, String scopeId, ArrayList<String> scopePackages, int defaultsMask) {
      // A field's mask bit is 1 shifted left by its position in declaration order. expiresAtMillis
      // is the sixth field, so its bit is 1 << 5 = 0x20, and changeId is the fourteenth, so its
      // bit is 1 << 13 = 0x2000. Fields with no matching argument are set to null whatever the
      // mask holds.
      this.email = null;
      this.verified = null;
      this.sessionExpiresAtMillis = null;
      this.boundOrders = null;
      this.challengeId = null;
      // Example: mask 0x20 with expiresAtMillis 5000L stores null, while mask 0 stores 5000L.
      this.expiresAtMillis = (defaultsMask & 0x20) != 0 ? null : expiresAtMillis;
      this.retryAfterSeconds = null;
      this.orders = null;
      this.nextCursor = null;
      this.orderNo = null;
      this.restoreCode = null;
      this.error = null;
      this.capabilities = null;
      this.changeId = (defaultsMask & 0x2000) != 0 ? null : changeId;
      this.oldEmail = (defaultsMask & 0x4000) != 0 ? null : oldEmail;
      this.newEmail = (defaultsMask & 0x8000) != 0 ? null : newEmail;
      this.orderScope = (defaultsMask & 0x10000) != 0 ? null : orderScope;
      this.scopeId = (defaultsMask & 0x20000) != 0 ? null : scopeId;
      // The ArrayList is stored as passed, so later changes the caller makes to it show through
      // getScopePackages.
      this.scopePackages = (defaultsMask & 0x40000) != 0 ? null : scopePackages;
      this.movedOrders = null;
   }

   /**
    * Getters return the stored value, which is null when absent. Unboxing a null Boolean, Long or
    * Integer, for example using getVerified() directly in an if, throws NullPointerException, so
    * callers must check for null first.
    */
   public final ExternalAccountCapabilities getCapabilities() {
      return this.capabilities;
   }

   public final String getChallengeId() {
      return this.challengeId;
   }

   public final String getChangeId() {
      return this.changeId;
   }

   public final String getEmail() {
      return this.email;
   }

   public final String getError() {
      return this.error;
   }

   public final Long getExpiresAtMillis() {
      return this.expiresAtMillis;
   }

   public final Integer getMovedOrders() {
      return this.movedOrders;
   }

   public final String getNewEmail() {
      return this.newEmail;
   }

   public final String getNextCursor() {
      return this.nextCursor;
   }

   public final String getOldEmail() {
      return this.oldEmail;
   }

   public final String getOrderNo() {
      return this.orderNo;
   }

   public final String getOrderScope() {
      return this.orderScope;
   }

   public final List<ExternalAccountOrder> getOrders() {
      return this.orders;
   }

   public final String getRestoreCode() {
      return this.restoreCode;
   }

   public final Integer getRetryAfterSeconds() {
      return this.retryAfterSeconds;
   }

   public final String getScopeId() {
      return this.scopeId;
   }

   public final List<String> getScopePackages() {
      return this.scopePackages;
   }

   public final Long getSessionExpiresAtMillis() {
      return this.sessionExpiresAtMillis;
   }

   public final Boolean getActive() {
      return this.active;
   }

   public final Long getActiveUntil() {
      return this.activeUntil;
   }

   public final String getPlanId() {
      return this.planId;
   }

   public final Integer getChangeCount() {
      return this.changeCount;
   }

   public final String getRequestId() {
      return this.requestId;
   }

   public final String getRequestToken() {
      return this.requestToken;
   }

   public final Long getCodeExpiresAt() {
      return this.codeExpiresAt;
   }

   public final String getOrderCode() {
      return this.orderCode;
   }

   public final Boolean getVerified() {
      return this.verified;
   }

   @Override
   public final String toString() {
      // Null fields print as the text "null", and every field is included, restoreCode among them.
      return "ExternalAccountResponse(email=" + this.email + ", verified=" + this.verified + ", sessionExpiresAtMillis=" + this.sessionExpiresAtMillis + ", boundOrders=" + this.boundOrders + ", challengeId=" + this.challengeId + ", expiresAtMillis=" + this.expiresAtMillis + ", retryAfterSeconds=" + this.retryAfterSeconds + ", orders=" + this.orders + ", nextCursor=" + this.nextCursor + ", orderNo=" + this.orderNo + ", restoreCode=" + this.restoreCode + ", error=" + this.error + ", capabilities=" + this.capabilities + ", changeId=" + this.changeId + ", oldEmail=" + this.oldEmail + ", newEmail=" + this.newEmail + ", orderScope=" + this.orderScope + ", scopeId=" + this.scopeId + ", scopePackages=" + this.scopePackages + ", movedOrders=" + this.movedOrders + ')';
   }

   @Override
   public final int hashCode() {
      // A null field adds 0, and each step multiplies the running total by 31, with int overflow
      // wrapping silently. Example: with only email "a" set, the start is 97, which is then
      // multiplied by 31 nineteen more times. Equal objects hash alike because both methods cover
      // the same twenty fields.
      int result = this.email == null ? 0 : this.email.hashCode();
      result = result * 31 + (this.verified == null ? 0 : this.verified.hashCode());
      result = result * 31 + (this.sessionExpiresAtMillis == null ? 0 : this.sessionExpiresAtMillis.hashCode());
      result = result * 31 + (this.boundOrders == null ? 0 : this.boundOrders.hashCode());
      result = result * 31 + (this.challengeId == null ? 0 : this.challengeId.hashCode());
      result = result * 31 + (this.expiresAtMillis == null ? 0 : this.expiresAtMillis.hashCode());
      result = result * 31 + (this.retryAfterSeconds == null ? 0 : this.retryAfterSeconds.hashCode());
      result = result * 31 + (this.orders == null ? 0 : this.orders.hashCode());
      result = result * 31 + (this.nextCursor == null ? 0 : this.nextCursor.hashCode());
      result = result * 31 + (this.orderNo == null ? 0 : this.orderNo.hashCode());
      result = result * 31 + (this.restoreCode == null ? 0 : this.restoreCode.hashCode());
      result = result * 31 + (this.error == null ? 0 : this.error.hashCode());
      result = result * 31 + (this.capabilities == null ? 0 : this.capabilities.hashCode());
      result = result * 31 + (this.changeId == null ? 0 : this.changeId.hashCode());
      result = result * 31 + (this.oldEmail == null ? 0 : this.oldEmail.hashCode());
      result = result * 31 + (this.newEmail == null ? 0 : this.newEmail.hashCode());
      result = result * 31 + (this.orderScope == null ? 0 : this.orderScope.hashCode());
      result = result * 31 + (this.scopeId == null ? 0 : this.scopeId.hashCode());
      result = result * 31 + (this.scopePackages == null ? 0 : this.scopePackages.hashCode());
      return result * 31 + (this.movedOrders == null ? 0 : this.movedOrders.hashCode());
   }

   @Override
   public final boolean equals(Object other) {
      // The identity check returns early for the same instance before any field is compared.
      if (this == other) {
         return true;
      } else if (!(other instanceof ExternalAccountResponse)) {
         return false;
      } else {
         ExternalAccountResponse response = (ExternalAccountResponse)other;
         // Fields are compared in declaration order, and the method returns at the first pair
         // CheckUtils.areEqual reports as different.
         if (!CheckUtils.areEqual(this.email, response.email)) {
            return false;
         } else if (!CheckUtils.areEqual(this.verified, response.verified)) {
            return false;
         } else if (!CheckUtils.areEqual(this.sessionExpiresAtMillis, response.sessionExpiresAtMillis)) {
            return false;
         } else if (!CheckUtils.areEqual(this.boundOrders, response.boundOrders)) {
            return false;
         } else if (!CheckUtils.areEqual(this.challengeId, response.challengeId)) {
            return false;
         } else if (!CheckUtils.areEqual(this.expiresAtMillis, response.expiresAtMillis)) {
            return false;
         } else if (!CheckUtils.areEqual(this.retryAfterSeconds, response.retryAfterSeconds)) {
            return false;
         } else if (!CheckUtils.areEqual(this.orders, response.orders)) {
            return false;
         } else if (!CheckUtils.areEqual(this.nextCursor, response.nextCursor)) {
            return false;
         } else if (!CheckUtils.areEqual(this.orderNo, response.orderNo)) {
            return false;
         } else if (!CheckUtils.areEqual(this.restoreCode, response.restoreCode)) {
            return false;
         } else if (!CheckUtils.areEqual(this.error, response.error)) {
            return false;
         } else if (!CheckUtils.areEqual(this.capabilities, response.capabilities)) {
            return false;
         } else if (!CheckUtils.areEqual(this.changeId, response.changeId)) {
            return false;
         } else if (!CheckUtils.areEqual(this.oldEmail, response.oldEmail)) {
            return false;
         } else if (!CheckUtils.areEqual(this.newEmail, response.newEmail)) {
            return false;
         } else if (!CheckUtils.areEqual(this.orderScope, response.orderScope)) {
            return false;
         } else if (!CheckUtils.areEqual(this.scopeId, response.scopeId)) {
            return false;
         } else if (!CheckUtils.areEqual(this.scopePackages, response.scopePackages)) {
            return false;
         } else {
            // Once all earlier fields match, the result for movedOrders is the answer.
            return CheckUtils.areEqual(this.movedOrders, response.movedOrders);
         }
      }
   }
}
