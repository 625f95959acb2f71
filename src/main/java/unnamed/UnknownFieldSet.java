package unnamed;
/** Unknown fields of a message: count, tags and values. */
public final class UnknownFieldSet { public int count; public int[] tags = new int[0]; public Object[] values = new Object[0]; }
