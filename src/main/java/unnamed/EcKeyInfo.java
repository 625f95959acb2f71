/*
 * Holds an elliptic-curve key's curve, public point, hash algorithm and key id, and exposes them
 * through the BaseResultRequest accessors.
 */
package unnamed;

import java.security.spec.ECPoint;

public final class EcKeyInfo extends BaseResultRequest {

    public final Curve curve;

    public final ECPoint publicPoint;

    public final ByteValue hashAlgorithm;

    public final Integer keyId;

    public EcKeyInfo(Curve curve, ECPoint publicPoint, ByteValue hashAlgorithm, Integer keyId) {
        this.curve = curve;
        this.publicPoint = publicPoint;
        this.hashAlgorithm = hashAlgorithm;
        this.keyId = keyId;
    }

    @Override
    public final ByteValue getHashAlgorithm() {
        return this.hashAlgorithm;
    }

    @Override
    public final Integer getKeyId() {
        return this.keyId;
    }

    /**
     * Returns the curve under the broader Primitive type that the base class declares, which Curve
     * is assignable to.
     */
    @Override
    public final Primitive getCurve() {
        return this.curve;
    }
}
