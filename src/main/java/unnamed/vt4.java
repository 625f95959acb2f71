package unnamed;
/** Unknown fields of a message: count (a), tags (b) and values (c). */
public final class vt4 { public int a; public int[] b = new int[0]; public Object[] c = new Object[0]; }
