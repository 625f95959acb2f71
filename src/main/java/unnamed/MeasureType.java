/*
 * Declares two enum constants with no fields or methods.
 */
package unnamed;

public enum MeasureType {
    CORE_MEASURE_DELAY,
    HYSTERIA2_NATIVE_HTTP_TEST
}
