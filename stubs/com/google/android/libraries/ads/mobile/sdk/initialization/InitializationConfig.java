// Stand-in for the Google Mobile Ads next-gen SDK (not served): no ad is ever served.
package com.google.android.libraries.ads.mobile.sdk.initialization;

public class InitializationConfig {
    private final String applicationId;

    InitializationConfig(String applicationId) { this.applicationId = applicationId; }

    public String getApplicationId() { return applicationId; }

    public static class Builder {
        private final String applicationId;

        public Builder(String applicationId) { this.applicationId = applicationId; }

        public InitializationConfig build() { return new InitializationConfig(applicationId); }
    }
}
