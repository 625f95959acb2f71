/*
 * Singleton function reference that trims a String with StringUtils.trim and returns the result as
 * a String; a null argument fails at getClass.
 */
package unnamed;

public final class TrimFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements UnaryFunction {
    public static final TrimFunction INSTANCE = new TrimFunction(1, StringUtils.class, "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1);

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        str.getClass();
        return StringUtils.trim(str).toString();
    }

    public TrimFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
