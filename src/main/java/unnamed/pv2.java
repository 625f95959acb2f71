package unnamed;
/** A dispatcher running on an executor. */
public final class pv2 { public final java.util.concurrent.Executor a; public pv2(java.util.concurrent.Executor a) { this.a = a; } }
