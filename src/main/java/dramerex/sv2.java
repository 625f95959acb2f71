package dramerex;
/** Ads settings: a holds the request configuration. */
public final class sv2 {
    public static final Object[] b = {"configuration"};
    public final Value a = new Value();
    public static final class Value { public Object value; public void setValue(Object owner, Object property, Object v) { value = v; } }
}
