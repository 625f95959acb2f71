package unnamed;

public final class TrimFunction extends FunctionReferenceBase implements UnaryFunction {
    public static final TrimFunction INSTANCE = new TrimFunction(1, StringExtensions.class, "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1);

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        str.getClass();
        return StringExtensions.trim(str).toString();
    }

    public TrimFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
