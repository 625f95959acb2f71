/*
 * Base for Kotlin function references. The first constructor passes the NO_RECEIVER marker, the
 * second binds the given object as the receiver, and all other arguments pass through unchanged.
 */
package unnamed;

public abstract class ReceiverBoundFunction extends kotlin.jvm.internal.FunctionReference
{
    public ReceiverBoundFunction(final int n, final Class clazz, final String s, final String s2, final int n2) {
        super(n, kotlin.jvm.internal.CallableReference.NO_RECEIVER, clazz, s, s2, n2);
    }
    
    public ReceiverBoundFunction(final int n, final Object o, final Class clazz, final String s, final String s2, final int n2) {
        super(n, o, clazz, s, s2, n2);
    }
}
