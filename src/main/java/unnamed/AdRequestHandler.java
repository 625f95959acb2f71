/*
 * Contract for loading or requesting an ad, with results reported to a listener; implementers may
 * skip onAdEvent, whose default does nothing.
 */
package unnamed;

public interface AdRequestHandler {
    AdLoadHandle loadAd(dramerex.d33 request, dramerex.z1 config, AdRequestListener listener);

    void requestAd(dramerex.d33 request, dramerex.z1 config, AdRequestListener listener, dramerex.f01 callback);

    default void onAdEvent(AdComponents components) {
    }
}
