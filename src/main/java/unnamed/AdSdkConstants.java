/*
 * Publishes the static field a of AdsComponentRegistry as an interface constant named
 * defaultInstance.
 */
package unnamed;

public interface AdSdkConstants {
    dramerex.AdsComponentRegistry defaultInstance = dramerex.AdsComponentRegistry.a;
}
