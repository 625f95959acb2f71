// Stand-in for the Google Mobile Ads next-gen SDK (not served): no ad is ever served.
package com.google.android.libraries.ads.mobile.sdk.common;

import android.os.Bundle;
import java.util.List;

/** What the server answered for a loaded ad; never made, as no ad loads. */
public final class ResponseInfo {
    private final String responseId, mediationAdapterClassName;
    private final List<AdSourceResponseInfo> adapterResponses;
    private final AdSourceResponseInfo loadedAdSourceResponseInfo;
    private final Bundle responseExtras;

    public ResponseInfo(String responseId, String mediationAdapterClassName, List<AdSourceResponseInfo> adapterResponses, AdSourceResponseInfo loadedAdSourceResponseInfo, Bundle responseExtras) {
        this.responseId = responseId;
        this.mediationAdapterClassName = mediationAdapterClassName;
        this.adapterResponses = adapterResponses;
        this.loadedAdSourceResponseInfo = loadedAdSourceResponseInfo;
        this.responseExtras = responseExtras;
    }

    public String getResponseId() { return responseId; }

    public String getMediationAdapterClassName() { return mediationAdapterClassName; }

    public List<AdSourceResponseInfo> getAdapterResponses() { return adapterResponses; }

    public AdSourceResponseInfo getLoadedAdSourceResponseInfo() { return loadedAdSourceResponseInfo; }

    public Bundle getResponseExtras() { return responseExtras; }
}
