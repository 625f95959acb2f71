/*
 * Two outcomes, in declared order: DEFINITIVE and TRANSIENT_FAILURE.
 */
package unnamed;

public enum ResolveStatus {
    DEFINITIVE,

    TRANSIENT_FAILURE
}
