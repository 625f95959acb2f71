/*
 * Holds one ResultValue and renders it as "[Result: <Value: x>]", where x is the value's string
 * form.
 */
package unnamed;

public final class ResultWrapper {
    public final ResultValue value;

    public ResultWrapper(ResultValue value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        String text = "Value: " + value;
        return "[Result: <" + text + ">]";
    }
}
