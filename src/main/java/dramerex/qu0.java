package dramerex;
/** Failed with an exception (c). */
public final class qu0 extends unnamed.ge5 { public final Throwable c; public qu0(Throwable c) { this.c = c; } }
