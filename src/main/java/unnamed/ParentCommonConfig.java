/*
 * Gson-mapped configuration holding no-fill URLs, a refresh interval, a query id and extra
 * response info. Each field is read from the snake_case JSON key named in its SerializedName
 * annotation. Equality and hashing cover all four fields.
 */
package unnamed;

import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ParentCommonConfig {
    @SerializedName("nofill_urls")
    public final List<String> noFillUrls;
    @SerializedName("refresh_interval")
    public final long refreshIntervalSeconds;
    @SerializedName("gws_query_id")
    public final String gwsQueryId;
    @SerializedName("response_info_extras")
    public final JsonObject responseInfoExtras;

    public ParentCommonConfig(ArrayList noFillUrls, long refreshIntervalSeconds, String gwsQueryId, JsonObject responseInfoExtras) {
        // The given list is stored as passed; the constructor makes no copy.
        this.noFillUrls = noFillUrls;
        this.refreshIntervalSeconds = refreshIntervalSeconds;
        this.gwsQueryId = gwsQueryId;
        this.responseInfoExtras = responseInfoExtras;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ParentCommonConfig)) return false;
        ParentCommonConfig parentCommonConfig = (ParentCommonConfig) obj;
        // Fields are compared in declaration order, and the first mismatch returns false; the
        // interval is compared as a primitive.
        if (!CheckUtils.areEqual(this.noFillUrls, parentCommonConfig.noFillUrls)) return false;
        if (this.refreshIntervalSeconds != parentCommonConfig.refreshIntervalSeconds) return false;
        if (!CheckUtils.areEqual(this.gwsQueryId, parentCommonConfig.gwsQueryId)) return false;
        return CheckUtils.areEqual(this.responseInfoExtras, parentCommonConfig.responseInfoExtras);
    }

    public int hashCode() {
        // hashCode dereferences noFillUrls and responseInfoExtras directly, so both must be
        // non-null. The list hash is scaled by 31 and mixed with the interval, then with the query
        // id, and the extras hash is added last.
        int hash = this.noFillUrls.hashCode();
        return this.responseInfoExtras.hashCode() + HashHelpers.hashStringCombine(StringHelpers.hashLongCombine(hash * 31, this.refreshIntervalSeconds, 31), this.gwsQueryId);
    }

    public String toString() {
        return new StringBuffer().append("ParentCommonConfig(noFillUrls=").append(this.noFillUrls).append(", refreshIntervalInSeconds=").append(this.refreshIntervalSeconds).append("").append(this.gwsQueryId).append(", responseInfoExtras=").append((Object) this.responseInfoExtras).append(')').toString();
    }
}
