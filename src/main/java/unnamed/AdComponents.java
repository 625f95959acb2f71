/*
 * Declares the three getters through which a component supplies an ads service, its configuration
 * and a tracker.
 */
package unnamed;

public interface AdComponents {
   dramerex.of3 getAdsService();

   dramerex.m72 getAdConfig();

   rm5 getTracker();
}
