// Stand-in for the AdMob mediation adapter class of the Google Mobile Ads SDK: only a key for network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
