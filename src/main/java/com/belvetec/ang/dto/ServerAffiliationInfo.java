package com.belvetec.ang.dto;

/** Test result kept per server: the last measured delay in milliseconds (0 none, negative failed). */
public class ServerAffiliationInfo {
    private long testDelayMillis;

    public long getTestDelayMillis() { return testDelayMillis; }
    public void setTestDelayMillis(long v) { testDelayMillis = v; }
    public Long getDelay() { return testDelayMillis; }

    public String getTestDelayString() { return testDelayMillis == 0L ? "" : testDelayMillis < 0L ? "-1ms" : testDelayMillis + "ms"; }
}
