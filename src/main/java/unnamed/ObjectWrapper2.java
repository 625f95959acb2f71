/*
 * Subclass of ValueHolder that passes the given object straight to its parent.
 */
package unnamed;

public final class ObjectWrapper2 extends ValueHolder
{

    public ObjectWrapper2(Object obj)
    {
        super(obj);
    }
}
