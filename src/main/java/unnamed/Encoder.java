/*
 * Marker interface adding nothing to EncoderBase.
 */
package unnamed;

public interface Encoder extends EncoderBase {
}
