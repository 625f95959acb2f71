/*
 * Concrete subclass that only hands its delegate to the dramerex.au0 constructor.
 */
package unnamed;

public final class AdsWrapper extends dramerex.au0 {
    public AdsWrapper(dramerex.cu0 delegate) {
        super(delegate);
    }
}
