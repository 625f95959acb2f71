package unnamed;

public abstract class ReceiverBoundFunction extends FunctionRef
{
    public ReceiverBoundFunction(final int n, final Class clazz, final String s, final String s2, final int n2) {
        super(n, CallableRef.NO_RECEIVER, clazz, s, s2, n2);
    }
    
    public ReceiverBoundFunction(final int n, final Object o, final Class clazz, final String s, final String s2, final int n2) {
        super(n, o, clazz, s, s2, n2);
    }
}
