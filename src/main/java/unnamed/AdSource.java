/*
 * Interface exposing a primary and a secondary ad object.
 */
package unnamed;

public interface AdSource {
    dramerex.wo2 getPrimaryAd();

    dramerex.b71 getSecondaryAd();
}
