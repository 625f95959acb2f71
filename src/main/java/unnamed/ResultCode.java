/*
 * Three outcomes, with ordinals 0 to 2 in declaration order.
 */
package unnamed;

public enum ResultCode {
    SUCCESS,
    NOT_APPLICABLE,
    FAILURE;

    ResultCode() {
    }
}
