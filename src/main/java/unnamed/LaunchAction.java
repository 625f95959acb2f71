/*
 * Five constants with no fields or methods; callers rely only on which constant is chosen.
 */
package unnamed;

public enum LaunchAction {
    START_NEW,
    ATTACH_TO_PENDING,
    CONFIRM_RUNNING,
    REJECT_PRESERVING_CURRENT,
    RETIRE_NON_OWNER
}
