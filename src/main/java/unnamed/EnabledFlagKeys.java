package unnamed;

import androidx.webkit.internal.ApiFeature;

import java.util.HashSet;

/** The feature keys the installed WebView provider reports as enabled (read once). */
public final class EnabledFlagKeys {
    public static final HashSet KEYS = new HashSet(ApiFeature.getWebViewApkFeaturesForTesting());
}
