/*
 * Function-reference object for StringUtils.isNotEmpty that tests whether a string has at least
 * one character.
 */
package unnamed;

public final class IsNotEmptyPredicate2 extends ReceiverBoundFunction implements SuspendFunction1 {
    public static final IsNotEmptyPredicate2 INSTANCE = new IsNotEmptyPredicate2(1,StringUtils.class,"isNotEmpty","isNotEmpty(Ljava/lang/CharSequence;)Z",1);
    public IsNotEmptyPredicate2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
    @Override
    public final Object invoke(Object obj) {
        String str =(String) obj;
        // getClass makes a null argument fail with NullPointerException before length is read; a
        // non-String argument already fails at the cast.
        str.getClass();
        // An empty string gives false and a single space gives true, because whitespace is not
        // trimmed.
        return(str.length() > 0);
    }
}
