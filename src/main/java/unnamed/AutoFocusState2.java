/*
 * Enumerates six states in declared order, from UNKNOWN through INACTIVE, SEARCHING,
 * FLASH_REQUIRED and CONVERGED to LOCKED.
 */
package unnamed;

public enum AutoFocusState2 {
    UNKNOWN,
    INACTIVE,
    SEARCHING,
    FLASH_REQUIRED,
    CONVERGED,
    LOCKED;

}
