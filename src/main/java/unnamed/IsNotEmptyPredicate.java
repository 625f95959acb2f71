/*
 * Function-reference object standing for StringUtils.isNotEmpty. Its invoke returns true when the
 * string's length is above zero. IS_NOT_EMPTY is the shared instance.
 */
package unnamed;

public final class IsNotEmptyPredicate extends kotlin.jvm.internal.FunctionReferenceImpl implements SuspendFunction1 {
    public static final IsNotEmptyPredicate IS_NOT_EMPTY = new IsNotEmptyPredicate(1, StringUtils.class, "isNotEmpty", "isNotEmpty(Ljava/lang/CharSequence;)Z", 1);

    @Override
    public final Object invoke(Object obj) {
        Boolean bool;
        String text = (String) obj;
        if (text.length() > 0) {
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }

    public IsNotEmptyPredicate(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
