/*
 * Function object bound to StringUtils.trim and shared through INSTANCE; invoke casts its argument
 * to String, throws on null via getClass, and returns the trimmed value as a String.
 */
package unnamed;

public final class TrimFunction2 extends ReceiverBoundFunction implements SuspendFunction1 {
    public static final TrimFunction2 INSTANCE = new TrimFunction2(1, StringUtils.class, "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1);

    public TrimFunction2(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // unnamed.SuspendFunction1
    public final Object invoke(Object obj) {
        String string = (String) obj;
        string.getClass();
        return StringUtils.trim(string).toString();
    }
}
