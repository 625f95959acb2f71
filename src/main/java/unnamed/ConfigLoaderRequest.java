/*
 * Holds an immutable request value that Gson serializes under the short JSON names in the
 * annotations. Equality compares all seven fields in declaration order and stops at the first
 * difference. hashCode folds the fields in the same order, and toString gives a readable form for
 * logging.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class ConfigLoaderRequest {
   @SerializedName("app_id")
   public final String appId;
   @SerializedName("ad_unit_id")
   public final String adUnitId;
   @SerializedName("is_init")
   public final boolean isInit;
   /**
    * The JSON key "pn" carries the package name.
    */
   @SerializedName("pn")
   public final String packageName;
   @SerializedName("version")
   public final Integer versionCode;
   /**
    * The JSON key "js" carries the afmaVersion string.
    */
   @SerializedName("js")
   public final String afmaVersion;
   @SerializedName("experiment_ids")
   public final String experimentIds;

   public ConfigLoaderRequest(String appId, String adUnitId, boolean isInit, String packageName, Integer versionCode, String afmaVersion, String experimentIds) {
      this.appId = appId;
      this.adUnitId = adUnitId;
      this.isInit = isInit;
      this.packageName = packageName;
      this.versionCode = versionCode;
      this.afmaVersion = afmaVersion;
      this.experimentIds = experimentIds;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ConfigLoaderRequest)) {
         return false;
      } else {
         ConfigLoaderRequest request = (ConfigLoaderRequest)other;
         if (!CheckUtils.equal(this.appId, request.appId)) {
            return false;
         } else if (!CheckUtils.equal(this.adUnitId, request.adUnitId)) {
            return false;
         } else if (this.isInit != request.isInit) {
            return false;
         } else if (!CheckUtils.equal(this.packageName, request.packageName)) {
            return false;
         } else if (!CheckUtils.equal(this.versionCode, request.versionCode)) {
            return false;
         } else if (!CheckUtils.equal(this.afmaVersion, request.afmaVersion)) {
            return false;
         } else {
            return CheckUtils.equal(this.experimentIds, request.experimentIds);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each field is folded in with the multiplier 31 in the same order equals compares them, and
      // adUnitId and versionCode contribute 0 when null.
      int result = this.appId.hashCode() * 31;
      String adUnitId = this.adUnitId;
      result = (result + (adUnitId == null ? 0 : adUnitId.hashCode())) * 31;
      int isInitHash = this.isInit ? 1 : 0;
      // hashStringCombine receives the running total, already multiplied by 31, together with the
      // next string field.
      result = HashHelpers.hashStringCombine((result + isInitHash) * 31, this.packageName);
      Integer versionCode = this.versionCode;
      result = HashHelpers.hashStringCombine((result + (versionCode != null ? versionCode.hashCode() : 0)) * 31, this.afmaVersion);
      // experimentIds is added last with no further multiplication.
      return this.experimentIds.hashCode() + result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ConfigLoaderRequest(appId=");
      builder.append(this.appId);
      builder.append(", adUnitId=");
      builder.append(this.adUnitId);
      // In this output the isInit field appears under the label isCalledFromInit.
      builder.append(", isCalledFromInit=");
      builder.append(this.isInit);
      builder.append(", packageName=");
      builder.append(this.packageName);
      builder.append(", versionCode=");
      builder.append(this.versionCode);
      builder.append(", afmaVersion=");
      builder.append(this.afmaVersion);
      builder.append(", experimentIds=");
      builder.append(this.experimentIds);
      builder.append(")");
      return builder.toString();
   }
}
