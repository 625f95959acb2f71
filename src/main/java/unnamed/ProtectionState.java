/*
 * Names three protection states: unprotected, protected, reference missing.
 */
package unnamed;

public enum ProtectionState {
    UNPROTECTED,
    PROTECTED,
    REFERENCE_MISSING
}
