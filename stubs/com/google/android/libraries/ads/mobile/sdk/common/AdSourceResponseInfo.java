// Stand-in for the Google Mobile Ads next-gen SDK (not served): no ad is ever served.
package com.google.android.libraries.ads.mobile.sdk.common;

/** One ad source's part of a response; never made, as no ad loads. */
public final class AdSourceResponseInfo {
    private final String adapterClassName, name, id, instanceName, instanceId, error;
    private final long latencyMillis;

    public AdSourceResponseInfo(String adapterClassName, String name, String id, String instanceName, String instanceId, long latencyMillis, String error) {
        this.adapterClassName = adapterClassName;
        this.name = name;
        this.id = id;
        this.instanceName = instanceName;
        this.instanceId = instanceId;
        this.latencyMillis = latencyMillis;
        this.error = error;
    }

    public String getAdapterClassName() { return adapterClassName; }

    public String getName() { return name; }

    public String getId() { return id; }

    public String getInstanceName() { return instanceName; }

    public String getInstanceId() { return instanceId; }

    public long getLatencyMillis() { return latencyMillis; }

    public String getAdError() { return error; }
}
