/*
 * Function object that reports, as a Boolean, whether a String input has at least one character.
 */
package unnamed;

public final class IsNotEmptyFunction extends ReceiverBoundFunction implements UnaryFunction {
    public static final IsNotEmptyFunction INSTANCE = new IsNotEmptyFunction(1, StringUtils.class, "isNotEmpty", "isNotEmpty(Ljava/lang/CharSequence;)Z", 1);

    public IsNotEmptyFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object input) {
        // Non-String input throws ClassCastException, and null throws NullPointerException.
        String it = (String) input;
        it.getClass();
        return it.length() > 0;
    }
}
