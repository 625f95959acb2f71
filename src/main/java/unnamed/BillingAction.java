/*
 * Lists the seven billing operations, from cancelling a subscription to confirming price changes.
 */
package unnamed;

public enum BillingAction {
    CANCEL,
    RESTORE,
    PAUSE,
    RESUME,
    FIX_PAYMENT,
    CONFIRM_PRICE_CHANGE,
    CONFIRM_PRICE_STEP_UP
}
